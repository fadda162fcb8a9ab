/*
 * Null-tolerant conversion and formatting helpers. The parsers catch any exception and return a
 * fixed fallback (0, -1 or ""). The BigDecimal arithmetic routes doubles through Double.toString,
 * and there is also an MD5 hex digest plus regex validators for phone, ID card and number formats.
 * The parse methods chain: the Zero variants call the MinusOne variants and map -1 to 0, so a
 * genuine -1 in the input is indistinguishable from a failure. DateUtils relies on toStringOrEmpty
 * and toLongOrZero, where 0 signals input that is not a millisecond number.
 */
package com.pridavik.bar.utils;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

      /** 提供（相对）精确的除法运算的默认精度，小数点以后10位，以后的数字四舍五入。 */
      private static final int DEFAULT_DIVIDE_SCALE = 10;

      /**
       * Entries are upper case with no dot, and isImageFile upper-cases its argument, so "jpg"
       * matches but ".jpg" does not; a null suffix throws from toUpperCase.
       */
      public static String[] IMAGE_SUFFIXES = { "JPG", "JPEG", "GIF", "PNG", "BMP", "WBMP" };

      /**
       * 格式化浮点小数，保留两位小数
       * @param value
       * @return
       */
      public static String formatDecimal(Double value)
      {
            String ret = "";
            try
            {
                  // The 0.00 pattern always gives two decimals and keeps the leading zero, e.g.
                  // 0.5 gives "0.50". Null input throws inside and yields "".
                  DecimalFormat decimalFormat = new DecimalFormat("0.00");
                  ret = decimalFormat.format(value);
            }
            catch (Exception e)
            {
            }
            return ret;
      }

      /**
       * 过滤原则：null和"null"转换为空字符串。
       *
       * @param subString
       * @return
       */
      public static String trimNullToEmpty(String subString)
      {
            // The "null" check runs before trimming, so " null " is trimmed and returned as "null"
            // rather than "".
            if (subString != null && !subString.equals("null"))
            {
                  return subString.trim();
            }
            return "";
      }

      /**
       * 用于including string的时候，如果string>>null就用""
       * @param obj
       * @return
       */
      public static String toStringOrEmpty(Object obj)
      {
            if (obj != null)
            {
                  return obj.toString();
            }
            return "";
      }

      /**
       * 解析失败时返回-1
       * @param value
       * @return
       */
      public static int parseIntOrMinusOne(String value)
      {
            // Integer.parseInt throws on null, decimals and overflow, all caught, so "abc", "3.5"
            // and "-1" all give -1.
            int ret = -1;
            try
            {
                  ret = Integer.parseInt(value);
            }
            catch (Exception e)
            {
            }
            return ret;
      }

      /**
       * 取不到或取一个负数，返回0，只有非负整数的时候会取到
       * @param value
       * @return
       */
      public static int toNonNegativeInt(Object value)
      {
            int ret = 0;
            if (value != null)
            {
                  try
                  {
                        // Integer.valueOf needs plain integer text, so a Double 3.0, whose
                        // toString is "3.0", fails and stays 0; negatives such as "-5" are clamped
                        // to 0.
                        ret = Integer.valueOf(value.toString());
                  }
                  catch (Exception e)
                  {
                  }
                  if (ret < 0)
                  {
                        ret = 0;
                  }
            }
            return ret;
      }

      /**
       * 取不到返回0
       * @param value
       * @return
       */
      public static int toIntOrZero(Object value)
      {
            int ret = 0;
            if (value != null)
            {
                  try
                  {
                        ret = Integer.valueOf(value.toString());
                  }
                  catch (Exception e)
                  {
                  }
            }
            return ret;
      }

      /**
       * 取不到返回0
       * @param value
       * @return
       */
      public static long toLongOrZero(Object value)
      {
            long ret = 0;
            if (value != null)
            {
                  try
                  {
                        // Text like "12.0" or "1.5E12" fails Long.valueOf and gives 0, the same as
                        // a literal "0".
                        ret = Long.valueOf(value.toString());
                  }
                  catch (Exception e)
                  {
                  }
            }
            return ret;
      }


      /**
       * 长度不小于length时截取前length个字符并加上后缀
       * @param value
       * @param length
       * @param suffix
       * @return
       */
      public static String truncateWithSuffix(String value, int length, String suffix)
      {
            String ret = "";
            if (value == null || "".equals(value))
            {
                  return ret;
            }
            // Text exactly length long still gets the suffix: "abcd" with length 4 and "..." gives
            // "abcd...", while "abc" is returned as is; a negative length makes substring throw.
            if (value.length() >= length)
            {
                  ret = value.substring(0, length);
                  ret += suffix;
                  return ret;
            }
            else
            {
                  return value;
            }

      }

      public static int parseIntOrZero(String value)
      {
            // A real -1 in the input also becomes 0.
            int ret = parseIntOrMinusOne(value);
            if (ret == -1)
            {
                  ret = 0;
            }
            return ret;
      }

      public static int parseIntOrNegative(String value)
      {
            // Returns -1 for failures and for "-1" alike, the same result as parseIntOrMinusOne in
            // every case.
            int ret = parseIntOrMinusOne(value);
            if (ret != -1)
            {
                  return ret;
            }
            return -1;
      }

      public static double parseDoubleOrMinusOne(String value)
      {
            double ret = -1;
            try
            {
                  // Double.valueOf also accepts forms such as "1e3", "NaN" and a trailing d or f,
                  // so those parse instead of falling back to -1.
                  ret = Double.valueOf(value);
            }
            catch (Exception e)
            {
            }
            return ret;
      }

      public static float parseFloatOrMinusOne(String value)
      {
            float ret = -1;
            try
            {
                  ret = Float.valueOf(value);
            }
            catch (Exception e)
            {
            }
            return ret;
      }

      public static double parseDoubleOrZero(String value)
      {
            double ret = parseDoubleOrMinusOne(value);
            // Maps the -1 failure value, and a real -1.0, to 0.
            if (ret == -1)
            {
                  ret = 0;
            }
            return ret;
      }
      
      /**
	   * 两个Double数相乘
	   *
	   * @param v1
	   * @param v2
	   * @return Double
	   */
	  public static double multiply2(double v1, double v2) {
	    // Like add2, this goes through Double.toString. The result is rounded half-up to two
	    // places.
	    BigDecimal b1 = new BigDecimal(Double.toString(v1));
	    BigDecimal b2 = new BigDecimal(Double.toString(v2));
	    // E.g. 0.125 times 1 gives 0.13; NaN or infinite inputs make the BigDecimal constructor
	    // throw NumberFormatException.
	    return b1.multiply(b2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	  }

	  /**
	   * 两个Double数相加
	   *
	   * @param v1
	   * @param v2
	   * @return Double
	   */
	  public static double add2(double v1, double v2) {
	    // Going through Double.toString uses the shortest decimal text of each double, so 0.1 plus
	    // 0.2 gives exactly 0.3 rather than 0.30000000000000004, before rounding half-up to two
	    // places.
	    BigDecimal b1 = new BigDecimal(Double.toString(v1));
	    BigDecimal b2 = new BigDecimal(Double.toString(v2));
	    return b1.add(b2).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	  }

    /**
	 * 两个Double数相减
	 * 
	 * @param v1
	 * @param v2
	 * @return Double
	 */
	public static double subtract2(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// No scale is applied here, so the exact decimal difference is returned: 0.3 minus 0.1
		// gives 0.2.
		return b1.subtract(b2).doubleValue();
	}

	/**
	 * 两个Double数除法
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @return 两个参数的商
	 */
	public static double divide2(double v1, double v2) {
		// Uses ten decimal places, so 1 divided by 3 gives 0.3333333333; a zero divisor makes
		// BigDecimal.divide throw ArithmeticException.
		return divideWithScale(v1, v2, DEFAULT_DIVIDE_SCALE);
	}

	/**
	 * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
	 * 
	 * @param v1
	 *            被除数
	 * @param v2
	 *            除数
	 * @param scale
	 *            表示表示需要精确到小数点以后几位。
	 * @return 两个参数的商
	 */
	public static double divideWithScale(double v1, double v2, int scale) {
		// Only negative scales are rejected; zero rounds to a whole number, e.g. 7 divided by 2
		// with scale 0 gives 4.0 under half-up.
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * 四舍五入的double数
	 * 
	 * @param v
	 *            需要四舍五入的数字
	 * @param scale
	 *            小数点后保留几位
	 * @return 四舍五入后的结果
	 */
	public static double roundToScale(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The scale must be a positive integer or zero");
		}
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		// Dividing by one at the requested scale applies half-up rounding, so 2.345 with scale 2
		// gives 2.35.
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

      public static float parseFloatOrZero(String value)
      {
            // Failures and a real -1 both come out as 0.
            float ret = parseFloatOrMinusOne(value);
            if (ret == -1)
            {
                  ret = 0;
            }
            return ret;
      }

      /**
       * 小数文本取整，例如"40.0"得40，解析失败为0
       */
      public static int parseFloatToInt(String value)
      {
            // The cast truncates toward zero, so "40.9" gives 40 and "-2.7" gives -2, while "-1"
            // gives 0 because parseFloatOrZero maps it to 0.
            return (int) parseFloatOrZero(value);
      }


      public static String nullToNbsp(String value)
      {
            if (value == null)
            {
                  // Returns the HTML non-breaking-space entity, so null renders as blank space in
                  // markup; empty strings pass through unchanged.
                  return "&nbsp;";
            }
            else
            {
                  return value;
            }
      }

      public static String ellipsize(String value, int maxLength) {
            String sdata = trimNullToEmpty(value);
            // Unlike truncateWithSuffix, only text strictly longer than maxLength is cut, so "abc"
            // with 3 stays "abc" and "abcd" becomes "abc..."; null and "null" give "".
            if (sdata.length() > maxLength) {
                    return sdata.substring(0, maxLength) + "...";
            }
            return sdata;
      }

      public static String md5(String str)
      {
            String result = null;
            char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
            try
            {
                  // getBytes uses the platform default charset, so non-ASCII input hashes
                  // according to that charset; a null argument throws inside the try and returns
                  // null.
                  byte[] strTemp = str.getBytes();
                  MessageDigest mdTemp = MessageDigest.getInstance("MD5");
                  mdTemp.update(strTemp);
                  byte[] md = mdTemp.digest();
                  int j = md.length;
                  char str2[] = new char[j * 2];
                  int k = 0;
                  for (int i = 0; i < j; i++)
                  {
                        byte byte0 = md[i];
                        // The byte is sign-extended when promoted to int, so the shifted value is
                        // masked with 0xf; e.g. byte 0xAB gives 'a' then 'b', and 16 digest bytes
                        // yield 32 hex characters.
                        str2[k++] = hexDigits[byte0 >>> 4 & 0xf];
                        str2[k++] = hexDigits[byte0 & 0xf];
                  }
                  // 将上面的求摘要转为字符串
                  result = new String(str2);

            }
            catch (Exception e)
            {
            }
            return result;
      }

    /**
     * 是否是合法的手机号码
     * @param phoneNumber
     * @return
     */
	public static boolean isPhoneNumber(String phoneNumber) {
		if (StringUtils2.isEmpty(phoneNumber)) {
			return false;
		}
		// With the length fixed at 11, the pattern leaves room for exactly eight digits after the
		// three-digit prefix, and the number must start with 13, 14, 15, 17 or 18.
		if (phoneNumber.length() != 11) {
			return false;
		}
		Pattern pattern = Pattern.compile("^1[34578][0-9]\\d{4,8}$");
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.matches();
	}

	/**
	 * 是否是数字
	 * @param digits
	 * @return
	 */
	public static boolean isDigits(String digits) {
		// \d* also matches the empty string, so "" counts as digits.
		Pattern pattern = Pattern.compile("^\\d*$");
		Matcher matcher = pattern.matcher(digits);
		return matcher.matches();
	}
	
	/**
	 * 是否是数字(包括整数和小数)
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
		// The first pattern needs digits, one dot and optional digits, so "12." passes, while
		// ".5", "-1" and "1e3" fail both patterns.
		Pattern pattern = Pattern.compile("^\\d+\\.{1}\\d*$");  
		Matcher matcher = pattern.matcher(str); 
		Pattern pattern1 = Pattern.compile("^\\d+$");  
		Matcher matcher1 = pattern1.matcher(str);
		if(matcher.matches() || matcher1.matches()){  
		   return true;  
		} else {  
		   return false;  
		}   
	
	}

	/**
	 * 是否是正整数
	 * @param intStr
	 * @return
	 */
	public static boolean isPositiveInteger(String intStr) {
		// Leading zeros are rejected: "10" matches, "010" and "0" do not.
		Pattern pattern = Pattern.compile("^[1-9]\\d*$");
		Matcher matcher = pattern.matcher(intStr);
		return matcher.matches();
	}
	
	/**
	 * 是否是一个身份证号码
	 * @param idCard
	 * @return
	 */
	public static boolean isIdCard(String idCard){
		// matches() must cover the whole string, so the input has to be 15 digits, or 17 digits
		// followed by a digit or X/x.
		Pattern pattern = Pattern.compile("^(\\d{15})|(\\d{17}([0-9]|X|x))$");  
		Matcher m = pattern.matcher(idCard);  
		return m.matches();  
	}

	/**
	 * 是否是图片格式文件
	 * @param suffix
	 * @return
	 */
	public static boolean isImageFile(String suffix) {
		for (String imageSuffix : IMAGE_SUFFIXES) {
			if (suffix.toUpperCase().equals(imageSuffix)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 格式化距离
	 * @param distance 输入按米，如果大于1000米则按公里格式化
	 * @return
	 */
	public static String formatDistance(String distance) {
		float distanceInt = parseFloatOrZero(distance);
		String distanceStr = "";
		// E.g. "1500" gives "1.5公里", "1000" gives "1.0公里" and "500" gives "500.0米", since floats
		// print with a decimal; unparseable text becomes "0.0米".
		if (distanceInt >= 1000) {
			distanceStr = (distanceInt / 1000) + "公里";
		} else {
			distanceStr = distanceInt + "米";
		}
		return distanceStr;
	}

}
