/*
 * Application subclass that holds process-wide state and starts shared services. onCreate
 * publishes the static context and instance, sets up the chat helper, installs CrashHandler and
 * uploads any saved crash logs. It keeps a list of live activities, mirrors each addition and
 * removal into chatManager, and CrashHandler empties the list through finishAllActivities on a
 * crash. Chat credentials and chat contacts are stored in chatManager, while the contacts and
 * groups maps here are separate lookups that are created on demand.
 */
package com.pridavik.bar.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.StrictMode;

import com.easemob.EMCallBack;
import com.easemob.chat.EMGroup;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.pridavik.bar.chat.BarHXSDKHelper;
import com.pridavik.bar.entity.chat.User;
import com.pridavik.bar.http.fresco.configs.ConfigConstants;
import com.pridavik.bar.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Zoo应用Application.
 *
 */
public class ZooApplication extends Application {

    /** 当前用户ID */
    public static String currentUserId = "";

    /** 环信 */
    public static BarHXSDKHelper chatManager = new BarHXSDKHelper();

    /** 当前用户 */
    private com.pridavik.bar.entity.User currentUser;

    /** 联系人 */
    private Map<String, User> contacts;

    /** 环信群组列表 */
    private Map<String, EMGroup> groups;

    public static Context context;
    /**
     * Live activities in the order they were added; finishAllActivities drains the list from the
     * front.
     */
    private List<Activity> activities = new LinkedList<Activity>();

    /** 当前应用实例 */
    private static ZooApplication instance;

    /** 图片控制  */
    private ImagePipelineConfig imagePipelineConfig;

    /** 用户名键名 */
    public final String usernameKey = "username";

    @Override
    public void onCreate() {
        super.onCreate();

        // context and instance must be set before initChat, which passes context to the chat
        // helper.
        context = this;
        instance = this;

        // 初始化环信
        initChat();

        // 初始化
        CrashHandler crashHandler = CrashHandler.getInstance();
        // CrashHandler is installed only after chat setup, so an exception thrown inside initChat
        // goes to whatever default handler was already set.
        crashHandler.init(getApplicationContext());

        // 发送log日志
        crashHandler.sendLogsIfConnected();
    }

    /**
     * 初始化环信
     */
    private void initChat() {
        chatManager.init(context);
    }

    private void enableStrictMode() {
        // Only for debuggable builds: logs disk and network use on the calling thread, and leaked
        // SQLite or closable objects in the VM.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            StrictMode.ThreadPolicy.Builder threadPolicyBuilder = new StrictMode.ThreadPolicy.Builder()
                    .detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog();
            StrictMode.setThreadPolicy(threadPolicyBuilder.build());
            StrictMode.VmPolicy.Builder vmPolicyBuilder = new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects().detectLeakedClosableObjects().penaltyLog();
            StrictMode.setVmPolicy(vmPolicyBuilder.build());
        }
    }

    /**
     * {@link ImagePipelineConfig}
     * @return
     */
    public ImagePipelineConfig getImagePipelineConfig() {
        // Built once on the first call; ConfigConstants has to receive the resources before the
        // config is requested from it.
        if(imagePipelineConfig == null) {
            ConfigConstants.init(getResources());
            imagePipelineConfig = ConfigConstants.getImagePipelineConfig(instance);
        }
        return imagePipelineConfig;
    }

    public static ZooApplication getInstance(){
        if(instance==null){
            instance = new ZooApplication();
        }
        return instance;
    }

    /** 加载Application相关的配置数据 */
    protected void initPreferences() {
        // The preferences name is the package name plus "_preference", opened in multi-process
        // mode.
        String name = this.getPackageName() + "_preference";
        PreferenceUtils.init(this.getApplicationContext(), name, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Keeps chatManager's activity tracking and the local list in step; removeActivity mirrors
     * this pairing.
     */
    public void addActivity(Activity activity){
    	chatManager.addActivity(activity);
    	activities.add(activity);
    }

    public void removeActivity(Activity activity){
    	chatManager.removeActivity(activity);
        activities.remove(activity);
    }

    public int getActivityCount(){
        return (activities!=null) ? activities.size() : 0;
    }

    /**
     * index must be between 0 and getActivityCount()-1, or List.get throws
     * IndexOutOfBoundsException.
     */
    public Activity getActivity(int index){
        return (activities!=null) ? activities.get(index) : null;
    }

    public void finishAllActivities(){
        if(activities!=null){
            // Each pass removes index 0, so the loop ends once every entry is gone; entries that
            // are null or already finishing are removed without another finish call.
            while(activities.size() > 0){
                Activity act = activities.get(0);
                if(act!=null && !act.isFinishing()){
                    act.finish();
                }
                activities.remove(0);
            }
        }
    }

    public com.pridavik.bar.entity.User getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(com.pridavik.bar.entity.User currentUser) {
		this.currentUser = currentUser;
	}

    public Map<String, User> getChatContacts() {
    	return chatManager.getContacts();
    }

    public void setChatContacts(Map<String, User> users) {
		chatManager.setContacts(users);
	}

	public String getChatUsername(){
    	return chatManager.getUsername();
    }

    public String getChatPassword(){
    	return chatManager.getPassword();
    }

    public void setChatUsername(String username){
    	chatManager.setUsername(username);
    }

    public void setChatPassword(String password){
    	chatManager.setPassword(password);
    }

    /**
     * Clears the current user and the stored chat credentials first, then asks chatManager to log
     * out, which reports back through callback.
     */
    public void logout(EMCallBack callback){
    	setCurrentUser( null);
    	setChatUsername("");
    	setChatPassword("");
    	chatManager.logout(true, callback);
    }

    public Map<String, User> getContacts() {
		if(contacts == null){
			contacts = new HashMap<String, User>();
		}
		return contacts;
	}

	public void setContacts(Map<String, User> contacts) {
		this.contacts = contacts;
	}

	/**
	 * Keyed by username, so adding a user whose username is already present replaces the old
	 * entry.
	 */
	public void addContact(User user){
	    if(contacts == null){
            contacts = new HashMap<String, User>();
        }
        contacts.put(user.getUsername(), user);
	}

	/**
	 * Looks in the local contacts map first and falls back to chatManager's contacts; returns null
	 * when neither one has the id.
	 */
	public User getUser(String userId){
	    User user = null;
	    if(contacts != null && !contacts.isEmpty()){
	        user = contacts.get(userId);
	    }
	    if(user == null && (getChatContacts() != null) && !getChatContacts().isEmpty()){
            user = getChatContacts().get(userId);
        }
        return user;
    }

	public String getNickname(String userId){
	    // Starts as an empty string, which is what comes back when no user is found for the id.
	    String nick = "";
	    User user = getUser(userId);
	    if(user != null){
	        nick = user.getNick();
	    }
	    return nick;
	}

	public Map<String, EMGroup> getGroups() {
		return groups;
	}

	public void setGroups(Map<String, EMGroup> groups) {
		this.groups = groups;
	}

	/**
	 * Creates the groups map on the first add; a repeated groupId replaces the earlier group.
	 */
	public void addGroup(String groupId, EMGroup group){
	    if(groups == null){
	        groups = new HashMap<String, EMGroup>();
	    }
        groups.put(groupId, group);
    }

	public EMGroup getGroup(String groupId){
        return groups != null ? groups.get(groupId) : null;
    }
}
