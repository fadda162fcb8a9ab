/*
 * Compares chat users by their header strings; the stored friends activity reference is not used
 * during comparison.
 */
package com.pridavik.bar.activity.user;

import com.pridavik.bar.entity.chat.User;

import java.util.Comparator;

class UserHeaderComparator implements Comparator {
    final MyFriendsActivity activity;

    UserHeaderComparator(MyFriendsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareHeaders((User)obj, (User)obj1);
    }

    public int compareHeaders(User user, User user1) {
        String s = user.getHeader();
        String s1 = user1.getHeader();
        // String.compareTo compares UTF-16 code units, so for example "A" sorts before "B", which
        // sorts before "a".
        return s.compareTo(s1);
    }
}
