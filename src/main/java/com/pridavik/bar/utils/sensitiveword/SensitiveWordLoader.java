/*
 * Loads the sensitive-word list from the app asset censor.txt, one word per line, and turns it
 * into a character trie of nested HashMaps that SensitivewordFilter walks. loadWordTree is the
 * entry point: readWords collects the lines into a set, then buildTree fills the public wordTree
 * field from that set. Each trie node maps a Character to its child node and also holds the String
 * key "isEnd", which is "1" when the path from the root to that node spells a whole word and "0"
 * otherwise.
 */
package com.pridavik.bar.utils.sensitiveword;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SensitiveWordLoader {
    
    /** 编码 */
    private String encoding = "GBK";    
    
    /** 敏感词容器 */
    public HashMap wordTree;
    
    
    public SensitiveWordLoader () {
    }
    
    /**
     * If reading or building throws, the trace is printed and wordTree is returned as it stands,
     * which is null when no tree had been built before.
     */
    public Map loadWordTree(Context context) {
        Set<String> wordSet;
        try {
            wordSet = readWords(context);
            buildTree(wordSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wordTree;
    }
    
    /** 
     * 将敏感词整理成树形
     */
    private void buildTree(Set<String> wordSet) {
        // Example: the words "中国" and "中国人" give root{中:{isEnd:"0", 国:{isEnd:"1",
        // 人:{isEnd:"1"}}}}, so the shorter word keeps its end mark even though the path goes on.
        wordTree = new HashMap(wordSet.size());
        for (String word : wordSet) {
            Map nowMap = wordTree;
            for (int i = 0; i < word.length(); i++) {
                char keyChar = word.charAt(i);      
                Object tempObj = nowMap.get(keyChar);       
                if (tempObj != null) {      
                    nowMap = (Map) tempObj;     
                } else {        
                    Map<String, String> newMap = new HashMap<String, String>();
                    newMap.put("isEnd", "0");
                    nowMap.put(keyChar, newMap);
                    nowMap = newMap;
                }
                // This also runs when the node already existed, so a word that is a prefix of a
                // longer one added earlier still gets marked as an end.
                if (i == word.length() - 1) {
                    nowMap.put("isEnd", "1");
                }
            }
        }
    }
    
    /** 
     * 读取敏感词库，存入Set
     */
    private Set<String> readWords(Context context) throws Exception {
        InputStream assetsInputStream = null;
        try {
            assetsInputStream = context.getAssets().open("censor.txt");
            // The set drops duplicate lines; an empty line adds "", which buildTree walks zero
            // times, so it adds no node.
            Set wordSet = new HashSet<String>();
            BufferedReader br = new BufferedReader(new InputStreamReader(assetsInputStream,"UTF-8"));
            String line = "";
            while ((line = br.readLine()) != null) {
                wordSet.add(line);
            }
            return wordSet;
        } catch (Exception e) {
            throw e;
        } finally {
            // The stream is closed in finally on both success and failure, and a failure while
            // closing is ignored.
            if (assetsInputStream != null) {
                try {
                    assetsInputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
