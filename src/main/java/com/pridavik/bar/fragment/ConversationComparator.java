/*
 * Sorts pairs of a long key and a conversation by that key in descending order; compare casts its
 * raw arguments to pairs and hands them to comparePairs.
 */
package com.pridavik.bar.fragment;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

class ConversationComparator implements Comparator {

    final MessageFragment fragment;

    ConversationComparator(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePairs((Pair<Long, EMConversation>) lhs, (Pair<Long, EMConversation>) rhs);
    }

    // Newest first
    public int comparePairs(Pair<Long, EMConversation> o1, Pair<Long, EMConversation> o2) {
        // Keys 5 and 9 give 1, so the pair keyed 9 sorts first; equal keys give 0.
        if (o1.first == o2.first || o1.first.equals(o2.first))
            return 0;
        return o2.first > o1.first ? 1 : -1;
    }
}
