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
        String first = text1.replace(" ", "");
        // A null argument throws NullPointerException on the first replace.
        String second = text2.replace(" ", "");
        //去掉句点好
        String noDots1 = first.replace(".", "");
        String noDots2 = second.replace(".", "");
        //去掉逗号
        String noCommas1 = noDots1.replace(",", "");
        String noCommas2 = noDots2.replace(",", "");
        //去掉感叹号
        String noBangs1 = noCommas1.replace("!", "");
        String noBangs2 = noCommas2.replace("!", "");
        //去掉波浪号
        String noTildes1 = noBangs1.replace("~", "");
        String noTildes2 = noBangs2.replace("~", "");
        //去掉句号
        String noFullStops1 = noTildes1.replace("。", "");
        String noFullStops2 = noTildes2.replace("。", "");
        //去掉问号
        String noWideQuestions1 = noFullStops1.replace("？", "");
        String noWideQuestions2 = noFullStops2.replace("？", "");
        // From here on the two chains interleave: noWideQuestions1 and noQuestions1 come from text1,
        // noWideQuestions2 and noQuestions2 from text2. Each step must keep to its own chain.
        String noQuestions1 = noWideQuestions1.replace("?", "");
        //去掉问号，并把日语浊音符、半浊音符与前面的假名合并
        String noQuestions2 = noWideQuestions2.replace("?", "")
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
        noQuestions2 = Normalizer.normalize(noQuestions2, Normalizer.Form.NFC);
        //去掉顿号
        String noListCommas1 = noQuestions1.replace("、", "");
        // Kana merging runs only on text2: the listed pairs and then NFC join every kana followed by
        // a combining voiced or half-voiced mark into its precomposed form, as typed in text1.
        String noListCommas2 = noQuestions2.replace("、", "");
        //去掉下划线
        String noUnderscores1 = noListCommas1.replace("_", "");
        String noUnderscores2 = noListCommas2.replace("_", "");
        //去掉省略号
        String noEllipses1 = noUnderscores1.replace("…", "");
        String noEllipses2 = noUnderscores2.replace("…", "");
        //去掉括号
        String noOpenParens1 = noEllipses1.replace("（", "");
        String noOpenParens2 = noEllipses2.replace("（", "");
        //去掉括号
        String noParens1 = noOpenParens1.replace("）", "");
        String noParens2 = noOpenParens2.replace("）", "");

        first = noParens1;
        second = noParens2;

        Log.i("compareWithOutSpaceDot ","s3:"+ first+", s4:"+second);
        // The comparison is exact. Case, full-width versus half-width forms, and any punctuation
        // not removed above all still count.
        if (first.equals(second)) {
            return true;
        }
        return false;
    }

}
