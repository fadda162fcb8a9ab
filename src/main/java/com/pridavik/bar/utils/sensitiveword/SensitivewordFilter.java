/*
 * Finds the words from the SensitiveWordLoader trie inside a text and can mask them.
 * matchSensitiveWord walks the trie from one start index and returns the length of the word found
 * there, or 0. containsSensitiveWord, getSensitiveWord and replaceSensitiveWord all call it index
 * by index, and replaceSensitiveWord then substitutes each distinct word it collected. The trie is
 * built once per filter in the constructor and is only read afterwards.
 */
package com.pridavik.bar.utils.sensitiveword;

import android.content.Context;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class SensitivewordFilter{

    //最小匹配规则，如：敏感词库["中国","中国人",]，语句："我是中国人"，匹配结果：我是[中国]人
    public static int MIN_MATCH_TYPE = 1;
    //最大匹配规则，如：敏感词库["中国","中国人",]，语句："我是中国人"，匹配结果：我是[中国人]
    public static int MAX_MATCH_TYPE = 2;

    private Map sensitiveWordTree = null;

    /**
     * 构造函数
     */
    public SensitivewordFilter(Context context) {
        // 初始化敏感词库Map
        SensitiveWordLoader sensitiveWordInit  = new SensitiveWordLoader();
        sensitiveWordTree = sensitiveWordInit.loadWordTree(context);
    }

    /**
     * 判断文字是否包含敏感字符
     * @param text 文字
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     * @return 若包含返回true，否则返回false
     */
    public boolean containsSensitiveWord(String text, int matchType){
        // Every index is checked even after a hit; the result only tells whether any start index
        // matched.
        boolean flag = false;
        for(int index=0; index<text.length(); index++){
            // 判断是否包含敏感字符
            int matchFlag = matchSensitiveWord(text, index, matchType);
            if(matchFlag>0){    // 大于0存在，标记为true
                flag = true;
            }
        }
        return flag;
    }

    /**
     * 获取文字中的敏感词
     * @param text 文字
     * @param matchType 匹配规则 1：最小匹配规则，2：最大匹配规则
     */
    public Set<String> getSensitiveWord(String text, int matchType){
        Set<String> sensitiveWordSet = new HashSet<String>();

        for(int index = 0; index < text.length(); index ++){
            // 判断是否包含敏感字符
            int length = matchSensitiveWord(text, index, matchType);
            if(length > 0){
                String sensitiveWord = text.substring(index, index + length);
                sensitiveWordSet.add(sensitiveWord);
                // Jumps past the match so that found words don't overlap: in "我是中国人" with maximum
                // matching, a hit of length 3 at index 2 moves the next check to index 5.
                index = index + length - 1;
            }
        }
        return sensitiveWordSet;
    }

    /**
     * 替换敏感字字符
     */
    public String replaceSensitiveWord(String text, int matchType, String replaceChar){
        String resultTxt = text;
        Set<String> set = getSensitiveWord(text, matchType);
        Iterator<String> iterator = set.iterator();
        String word = null;
        String replaceString = null;
        while(iterator.hasNext()){
            word = iterator.next();
            replaceString = getReplaceChars(replaceChar, word.length());
            // String.replace changes every occurrence of the word in the whole text, not only the
            // spans where it was found; with maximum matching and "*", "我是中国人" becomes "我是***".
            resultTxt = resultTxt.replace(word, replaceString);
        }

        return resultTxt;
    }

    /**
     * 获取替换字符串
     */
    private String getReplaceChars(String replaceChar,int length){
        // Repeats replaceChar length times, so "*" and 3 give "***"; a length of 1 or less still
        // yields one copy.
        String resultReplace = replaceChar;
        for(int i = 1 ; i < length ; i++){
            resultReplace += replaceChar;
        }
        return resultReplace;
    }

    /**
     * 匹配敏感字
     */
    public int matchSensitiveWord(String text, int beginIndex, int matchType){
        boolean flag = false;	// 敏感词结束标识位
        int matchFlag = 0;		// 匹配标识数默认为0
        char word = 0;
        int wordLength = 0;
        Map nowMap = sensitiveWordTree;
        // Trace with the words 中国 and 中国人 on "我是中国人" from index 2: 中 makes matchFlag 1, and 国
        // makes it 2 and hits an end mark, so wordLength is 2. Minimum matching stops here;
        // maximum matching goes on to 人, sets wordLength to 3, and the loop ends with the text.
        for(int i = beginIndex; i < text.length(); i++){
            word = text.charAt(i);
            // 获取指定key
            nowMap = (Map) nowMap.get(word);
            if(nowMap != null){						// 存在，则判断是否为最后一个
                matchFlag ++;						// 找到相应key，匹配标识+1
                if("1".equals(nowMap.get("isEnd"))){// 如果为最后一个匹配规则
                    flag = true;					// 结束标志位为true
                    wordLength = matchFlag;
                    if(MIN_MATCH_TYPE == matchType){// 若为最小规则，则直接返回,最大规则还需继续查找
                        break;
                    }
                }
            }else{									// 不存在，则直接返回
                break;
            }
        }
        matchFlag = wordLength;
        // One-character words never count, and a walk that reached no end mark returns 0 even
        // after several characters matched, such as "中" on its own.
        if(matchFlag < 2 || !flag){					// 长度必须大于等于2，为词
            matchFlag = 0;
        }
        return matchFlag;
    }

    public static void main(String [] args) {
    }
}
