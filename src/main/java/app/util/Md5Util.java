/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hexadecimal digits.
 */
package app.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    /**
     * md5加密
     * @param message String
     * @return String
     */
    public static String md5(String message)  {
        //生成MD5加密实例
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //对字符串进行加密
        md5.update(message.getBytes(StandardCharsets.UTF_8));
        byte[] passwordDigest = md5.digest();//获取密文

        //把密文转换成十六进制的数
        BigInteger bigInt = new BigInteger(1, passwordDigest);// 参数1 是符号位，参数2 数组

        String md5Code = bigInt.toString(16);

        //如果不够32位要在前面补0
        for(int i=md5Code.length();i<32;i++){
            md5Code = "0"+md5Code;
        }
        return md5Code;
    }
}
