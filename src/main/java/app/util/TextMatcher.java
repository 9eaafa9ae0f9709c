package app.util;

import android.util.Log;

import java.text.Normalizer;

/**
 * 文本匹配工具类
 */
public class TextMatcher {
    /**
     * 去掉空格和标点后比较两段文本是否相同
     *
     * @param text1 第一段文本
     * @param text2 第二段文本，其中的日语浊音符会先与前面的假名合并
     * @return 是否相同
     */
    public static boolean isSameIgnoringPunctuation(String text1, String text2) {
        //去掉空格
        String s1 = text1.replace(" ", "");
        // A null argument throws NullPointerException on the first replace.
        String s2 = text2.replace(" ", "");
        //去掉句点好
        String s5 = s1.replace(".", "");
        String s6 = s2.replace(".", "");
        //去掉逗号
        String s9 = s5.replace(",", "");
        String s10 = s6.replace(",", "");
        //去掉感叹号
        String s13 = s9.replace("!", "");
        String s14 = s10.replace("!", "");
        //去掉波浪号
        String s17 = s13.replace("~", "");
        String s18 = s14.replace("~", "");
        //去掉句号
        String s21 = s17.replace("。", "");
        String s22 = s18.replace("。", "");
        //去掉问号
        String s25 = s21.replace("？", "");
        String s26 = s22.replace("？", "");
        // From here on the two chains interleave: s25 and s27 come from text1, s26 and s28 from
        // text2. Each step must keep to its own chain.
        String s27 = s25.replace("?", "");
        //去掉问号，并把日语浊音符、半浊音符与前面的假名合并
        String s28 = s26.replace("?", "")
                .replace("こ\u3099", "ご")
                .replace("ひ\u309a", "ぴ")
                .replace("は\u3099", "ば")
                .replace("か\u3099", "が")
                .replace("く\u3099", "ぐ")
                .replace("け\u3099", "げ")
                .replace("へ\u3099", "べ")
                .replace("ほ\u3099", "ぼ")
                .replace("と\u3099", "ど")
                .replace("き\u3099", "ぎ")
                .replace("さ\u3099", "ざ")
                .replace("し\u3099", "じ")
                .replace("ひ\u3099", "び")
                .replace("シ\u3099", "ジ");
        s28 = Normalizer.normalize(s28, Normalizer.Form.NFC);
        //去掉顿号
        String s33 = s27.replace("、", "");
        // Kana merging runs only on text2: the listed pairs and then NFC join every kana followed by
        // a combining voiced or half-voiced mark into its precomposed form, as typed in text1.
        String s34 = s28.replace("、", "");
        //去掉下划线
        String s35 = s33.replace("_", "");
        String s36 = s34.replace("_", "");
        //去掉省略号
        String s37 = s35.replace("…", "");
        String s38 = s36.replace("…", "");
        //去掉括号
        String s39 = s37.replace("（", "");
        String s40 = s38.replace("（", "");
        //去掉括号
        String s41 = s39.replace("）", "");
        String s42 = s40.replace("）", "");

        s1 = s41;
        s2 = s42;

        Log.i("compareWithOutSpaceDot ","s3:"+ s1+", s4:"+s2);
        // The comparison is exact. Case, full-width versus half-width forms, and any punctuation
        // not removed above all still count.
        if (s1.equals(s2)) {
            return true;
        }
        return false;
    }

}
