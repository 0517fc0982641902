/*
 * Turns Chinese text into pinyin spellings by encoding each character in GBK, folding its bytes
 * into one int, and looking that int up in a static table of syllable start codes. getCnAscii
 * produces the int, and getSpellByAscii finds the syllable whose range contains it. getFirstSpell,
 * getFullSpell and getFullSpellWithVerifySymbol loop over a string and append either the spelling
 * or the unchanged character. The shared state is spellTable, filled by the static initializer
 * through addSpell; lookups depend on its insertion order following rising codes.
 */
package com.ralbetec.jalnoren.analysis.utils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Set;

public class PinyinUtil {
	/**
	 * Maps each spelling to the lowest code of its range. LinkedHashMap keeps insertion order, and
	 * getSpellByAscii walks the keys in that order, so the ranges come out right only while
	 * entries arrive with rising codes; a HashMap would scramble them. Because the map is a raw
	 * type, values are read back as Object and checked with instanceof.
	 */
	public static final LinkedHashMap spellTable = new LinkedHashMap(500);

	static {
		// Entries go from the lowest code to the highest. The range for a spelling runs from its
		// own code up to, but not including, the next entry's code, so "a" covers -20319 and
		// -20318, and "ai" starts at -20317.
		addSpell(-20319, "a");
		addSpell(-20317, "ai");
		addSpell(-20304, "an");
		addSpell(-20295, "ang");
		addSpell(-20292, "ao");
		addSpell(-20283, "ba");
		addSpell(-20265, "bai");
		addSpell(-20257, "ban");
		addSpell(-20242, "bang");
		addSpell(-20230, "bao");
		addSpell(-20051, "bei");
		addSpell(-20036, "ben");
		addSpell(-20032, "beng");
		addSpell(-20026, "bi");
		addSpell(-20002, "bian");
		addSpell(-19990, "biao");
		addSpell(-19986, "bie");
		addSpell(-19982, "bin");
		addSpell(-19976, "bing");
		addSpell(-19805, "bo");
		addSpell(-19784, "bu");
		addSpell(-19775, "ca");
		addSpell(-19774, "cai");
		addSpell(-19763, "can");
		addSpell(-19756, "cang");
		addSpell(-19751, "cao");
		addSpell(-19746, "ce");
		addSpell(-19741, "ceng");
		addSpell(-19739, "cha");
		addSpell(-19728, "chai");
		addSpell(-19725, "chan");
		addSpell(-19715, "chang");
		addSpell(-19540, "chao");
		addSpell(-19531, "che");
		addSpell(-19525, "chen");
		addSpell(-19515, "cheng");
		addSpell(-19500, "chi");
		addSpell(-19484, "chong");
		addSpell(-19479, "chou");
		addSpell(-19467, "chu");
		addSpell(-19289, "chuai");
		addSpell(-19288, "chuan");
		addSpell(-19281, "chuang");
		addSpell(-19275, "chui");
		addSpell(-19270, "chun");
		addSpell(-19263, "chuo");
		addSpell(-19261, "ci");
		addSpell(-19249, "cong");
		addSpell(-19243, "cou");
		addSpell(-19242, "cu");
		addSpell(-19238, "cuan");
		addSpell(-19235, "cui");
		addSpell(-19227, "cun");
		addSpell(-19224, "cuo");
		addSpell(-19218, "da");
		addSpell(-19212, "dai");
		addSpell(-19038, "dan");
		addSpell(-19023, "dang");
		addSpell(-19018, "dao");
		addSpell(-19006, "de");
		addSpell(-19003, "deng");
		addSpell(-18996, "di");
		addSpell(-18977, "dian");
		addSpell(-18961, "diao");
		addSpell(-18952, "die");
		addSpell(-18783, "ding");
		addSpell(-18774, "diu");
		addSpell(-18773, "dong");
		addSpell(-18763, "dou");
		addSpell(-18756, "du");
		addSpell(-18741, "duan");
		addSpell(-18735, "dui");
		addSpell(-18731, "dun");
		addSpell(-18722, "duo");
		addSpell(-18710, "e");
		addSpell(-18697, "en");
		addSpell(-18696, "er");
		addSpell(-18526, "fa");
		addSpell(-18518, "fan");
		addSpell(-18501, "fang");
		addSpell(-18490, "fei");
		addSpell(-18478, "fen");
		addSpell(-18463, "feng");
		addSpell(-18448, "fo");
		addSpell(-18447, "fou");
		addSpell(-18446, "fu");
		addSpell(-18239, "ga");
		addSpell(-18237, "gai");
		addSpell(-18231, "gan");
		addSpell(-18220, "gang");
		addSpell(-18211, "gao");
		addSpell(-18201, "ge");
		addSpell(-18184, "gei");
		addSpell(-18183, "gen");
		addSpell(-18181, "geng");
		addSpell(-18012, "gong");
		addSpell(-17997, "gou");
		addSpell(-17988, "gu");
		addSpell(-17970, "gua");
		addSpell(-17964, "guai");
		addSpell(-17961, "guan");
		addSpell(-17950, "guang");
		addSpell(-17947, "gui");
		addSpell(-17931, "gun");
		addSpell(-17928, "guo");
		addSpell(-17922, "ha");
		addSpell(-17759, "hai");
		addSpell(-17752, "han");
		addSpell(-17733, "hang");
		addSpell(-17730, "hao");
		addSpell(-17721, "he");
		addSpell(-17703, "hei");
		addSpell(-17701, "hen");
		addSpell(-17697, "heng");
		addSpell(-17692, "hong");
		addSpell(-17683, "hou");
		addSpell(-17676, "hu");
		addSpell(-17496, "hua");
		addSpell(-17487, "huai");
		addSpell(-17482, "huan");
		addSpell(-17468, "huang");
		addSpell(-17454, "hui");
		addSpell(-17433, "hun");
		addSpell(-17427, "huo");
		addSpell(-17417, "ji");
		addSpell(-17202, "jia");
		addSpell(-17185, "jian");
		addSpell(-16983, "jiang");
		addSpell(-16970, "jiao");
		addSpell(-16942, "jie");
		addSpell(-16915, "jin");
		addSpell(-16733, "jing");
		addSpell(-16708, "jiong");
		addSpell(-16706, "jiu");
		addSpell(-16689, "ju");
		addSpell(-16664, "juan");
		addSpell(-16657, "jue");
		addSpell(-16647, "jun");
		addSpell(-16474, "ka");
		addSpell(-16470, "kai");
		addSpell(-16465, "kan");
		addSpell(-16459, "kang");
		addSpell(-16452, "kao");
		addSpell(-16448, "ke");
		addSpell(-16433, "ken");
		addSpell(-16429, "keng");
		addSpell(-16427, "kong");
		addSpell(-16423, "kou");
		addSpell(-16419, "ku");
		addSpell(-16412, "kua");
		addSpell(-16407, "kuai");
		addSpell(-16403, "kuan");
		addSpell(-16401, "kuang");
		addSpell(-16393, "kui");
		addSpell(-16220, "kun");
		addSpell(-16216, "kuo");
		addSpell(-16212, "la");
		addSpell(-16205, "lai");
		addSpell(-16202, "lan");
		addSpell(-16187, "lang");
		addSpell(-16180, "lao");
		addSpell(-16171, "le");
		addSpell(-16169, "lei");
		addSpell(-16158, "leng");
		addSpell(-16155, "li");
		addSpell(-15959, "lia");
		addSpell(-15958, "lian");
		addSpell(-15944, "liang");
		addSpell(-15933, "liao");
		addSpell(-15920, "lie");
		addSpell(-15915, "lin");
		addSpell(-15903, "ling");
		addSpell(-15889, "liu");
		addSpell(-15878, "long");
		addSpell(-15707, "lou");
		addSpell(-15701, "lu");
		addSpell(-15681, "lv");
		addSpell(-15667, "luan");
		addSpell(-15661, "lue");
		addSpell(-15659, "lun");
		addSpell(-15652, "luo");
		addSpell(-15640, "ma");
		addSpell(-15631, "mai");
		addSpell(-15625, "man");
		addSpell(-15454, "mang");
		addSpell(-15448, "mao");
		addSpell(-15436, "me");
		addSpell(-15435, "mei");
		addSpell(-15419, "men");
		addSpell(-15416, "meng");
		addSpell(-15408, "mi");
		addSpell(-15394, "mian");
		addSpell(-15385, "miao");
		addSpell(-15377, "mie");
		addSpell(-15375, "min");
		addSpell(-15369, "ming");
		addSpell(-15363, "miu");
		addSpell(-15362, "mo");
		addSpell(-15183, "mou");
		addSpell(-15180, "mu");
		addSpell(-15165, "na");
		addSpell(-15158, "nai");
		addSpell(-15153, "nan");
		addSpell(-15150, "nang");
		addSpell(-15149, "nao");
		addSpell(-15144, "ne");
		addSpell(-15143, "nei");
		addSpell(-15141, "nen");
		addSpell(-15140, "neng");
		addSpell(-15139, "ni");
		addSpell(-15128, "nian");
		addSpell(-15121, "niang");
		addSpell(-15119, "niao");
		addSpell(-15117, "nie");
		addSpell(-15110, "nin");
		addSpell(-15109, "ning");
		addSpell(-14941, "niu");
		addSpell(-14937, "nong");
		addSpell(-14933, "nu");
		addSpell(-14930, "nv");
		addSpell(-14929, "nuan");
		addSpell(-14928, "nue");
		addSpell(-14926, "nuo");
		addSpell(-14922, "o");
		addSpell(-14921, "ou");
		addSpell(-14914, "pa");
		addSpell(-14908, "pai");
		addSpell(-14902, "pan");
		addSpell(-14894, "pang");
		addSpell(-14889, "pao");
		addSpell(-14882, "pei");
		addSpell(-14873, "pen");
		addSpell(-14871, "peng");
		addSpell(-14857, "pi");
		addSpell(-14678, "pian");
		addSpell(-14674, "piao");
		addSpell(-14670, "pie");
		addSpell(-14668, "pin");
		addSpell(-14663, "ping");
		addSpell(-14654, "po");
		addSpell(-14646, "pou");
		addSpell(-14645, "pu");
		addSpell(-14630, "qi");
		addSpell(-14594, "qia");
		addSpell(-14429, "qian");
		addSpell(-14407, "qiang");
		addSpell(-14399, "qiao");
		addSpell(-14384, "qie");
		addSpell(-14379, "qin");
		addSpell(-14368, "qing");
		addSpell(-14355, "qiong");
		addSpell(-14353, "qiu");
		addSpell(-14345, "qu");
		addSpell(-14170, "quan");
		addSpell(-14159, "que");
		addSpell(-14151, "qun");
		addSpell(-14149, "ran");
		addSpell(-14145, "rang");
		addSpell(-14140, "rao");
		addSpell(-14137, "re");
		addSpell(-14135, "ren");
		addSpell(-14125, "reng");
		addSpell(-14123, "ri");
		addSpell(-14122, "rong");
		addSpell(-14112, "rou");
		addSpell(-14109, "ru");
		addSpell(-14099, "ruan");
		addSpell(-14097, "rui");
		addSpell(-14094, "run");
		addSpell(-14092, "ruo");
		addSpell(-14090, "sa");
		addSpell(-14087, "sai");
		addSpell(-14083, "san");
		addSpell(-13917, "sang");
		addSpell(-13914, "sao");
		addSpell(-13910, "se");
		addSpell(-13907, "sen");
		addSpell(-13906, "seng");
		addSpell(-13905, "sha");
		addSpell(-13896, "shai");
		addSpell(-13894, "shan");
		addSpell(-13878, "shang");
		addSpell(-13870, "shao");
		addSpell(-13859, "she");
		addSpell(-13847, "shen");
		addSpell(-13831, "sheng");
		addSpell(-13658, "shi");
		addSpell(-13611, "shou");
		addSpell(-13601, "shu");
		addSpell(-13406, "shua");
		addSpell(-13404, "shuai");
		addSpell(-13400, "shuan");
		addSpell(-13398, "shuang");
		addSpell(-13395, "shui");
		addSpell(-13391, "shun");
		addSpell(-13387, "shuo");
		addSpell(-13383, "si");
		addSpell(-13367, "song");
		addSpell(-13359, "sou");
		addSpell(-13356, "su");
		addSpell(-13343, "suan");
		addSpell(-13340, "sui");
		addSpell(-13329, "sun");
		addSpell(-13326, "suo");
		addSpell(-13318, "ta");
		addSpell(-13147, "tai");
		addSpell(-13138, "tan");
		addSpell(-13120, "tang");
		addSpell(-13107, "tao");
		addSpell(-13096, "te");
		addSpell(-13095, "teng");
		addSpell(-13091, "ti");
		addSpell(-13076, "tian");
		addSpell(-13068, "tiao");
		addSpell(-13063, "tie");
		addSpell(-13060, "ting");
		addSpell(-12888, "tong");
		addSpell(-12875, "tou");
		addSpell(-12871, "tu");
		addSpell(-12860, "tuan");
		addSpell(-12858, "tui");
		addSpell(-12852, "tun");
		addSpell(-12849, "tuo");
		addSpell(-12838, "wa");
		addSpell(-12831, "wai");
		addSpell(-12829, "wan");
		addSpell(-12812, "wang");
		addSpell(-12802, "wei");
		addSpell(-12607, "wen");
		addSpell(-12597, "weng");
		addSpell(-12594, "wo");
		addSpell(-12585, "wu");
		addSpell(-12556, "xi");
		addSpell(-12359, "xia");
		addSpell(-12346, "xian");
		addSpell(-12320, "xiang");
		addSpell(-12300, "xiao");
		addSpell(-12120, "xie");
		addSpell(-12099, "xin");
		addSpell(-12089, "xing");
		addSpell(-12074, "xiong");
		addSpell(-12067, "xiu");
		addSpell(-12058, "xu");
		addSpell(-12039, "xuan");
		addSpell(-11867, "xue");
		addSpell(-11861, "xun");
		addSpell(-11847, "ya");
		addSpell(-11831, "yan");
		addSpell(-11798, "yang");
		addSpell(-11781, "yao");
		addSpell(-11604, "ye");
		addSpell(-11589, "yi");
		addSpell(-11536, "yin");
		addSpell(-11358, "ying");
		addSpell(-11340, "yo");
		addSpell(-11339, "yong");
		addSpell(-11324, "you");
		addSpell(-11303, "yu");
		addSpell(-11097, "yuan");
		addSpell(-11077, "yue");
		addSpell(-11067, "yun");
		addSpell(-11055, "za");
		addSpell(-11052, "zai");
		addSpell(-11045, "zan");
		addSpell(-11041, "zang");
		addSpell(-11038, "zao");
		addSpell(-11024, "ze");
		addSpell(-11020, "zei");
		addSpell(-11019, "zen");
		addSpell(-11018, "zeng");
		addSpell(-11014, "zha");
		addSpell(-10838, "zhai");
		addSpell(-10832, "zhan");
		addSpell(-10815, "zhang");
		addSpell(-10800, "zhao");
		addSpell(-10790, "zhe");
		addSpell(-10780, "zhen");
		addSpell(-10764, "zheng");
		addSpell(-10587, "zhi");
		addSpell(-10544, "zhong");
		addSpell(-10533, "zhou");
		addSpell(-10519, "zhu");
		addSpell(-10331, "zhua");
		addSpell(-10329, "zhuai");
		addSpell(-10328, "zhuan");
		addSpell(-10322, "zhuang");
		addSpell(-10315, "zhui");
		addSpell(-10309, "zhun");
		addSpell(-10307, "zhuo");
		addSpell(-10296, "zi");
		addSpell(-10281, "zong");
		addSpell(-10274, "zou");
		addSpell(-10270, "zu");
		addSpell(-10262, "zuan");
		addSpell(-10260, "zui");
		addSpell(-10256, "zun");
		// The last entry has no successor, so getSpellByAscii gives it every code from -10254 up
		// to its fixed upper bound of -10247.
		addSpell(-10254, "zuo");
	}

	/**
	 * Public, so callers can extend the table after class loading. A new spelling goes to the end
	 * of the walk, and a reused spelling only updates its code while keeping its old position, so
	 * either must keep codes rising to stay reachable.
	 */
	public static void addSpell(int code, String spell) {
		Integer ichar = new Integer(code);
		spellTable.put(spell, ichar);
	}

	/**
	 * Returns 0 for any character it cannot reduce, and callers read 0 as "copy this character
	 * unchanged".
	 */
	public static int getCnAscii(char cn) {
		int ascii = 0;
		try {
			byte[] bytes = String.valueOf(cn).getBytes("gbk");
			// An encoding longer than two bytes, or an empty one, is not handled, so the method
			// returns 0.
			if (bytes == null || bytes.length > 2 || bytes.length <= 0)
				return 0;
			// A one-byte result is returned as is, e.g. 'A' gives 65, which getSpellByAscii maps
			// back to the character itself.
			if (bytes.length == 1)
				ascii = bytes[0];
			else if (bytes.length == 2) {
				// Java bytes are signed, so adding 256 turns a byte with its high bit set into its
				// unsigned value, and subtracting 65536 makes the combined result negative.
				// Example: bytes -60 and -50 give 196 and 206, then 256*196+206-65536 = -15154.
				int highByte = 256 + bytes[0];
				int lowByte = 256 + bytes[1];
				ascii = 256 * highByte + lowByte - 65536;
			}
		} catch (UnsupportedEncodingException e) {
			// The failure is only printed. Returning 0 lets callers copy the character instead of
			// failing the whole string.
			e.printStackTrace();
			return 0;
		}
		return ascii;
	}

	/**
	 * Builds an abbreviation. The character at index 0 gets its full spelling, and each later
	 * mapped character adds only the first letter of its spelling, so spellings "ma" then "li"
	 * give "mal". Null, empty or whitespace-only input comes back untouched.
	 */
	public static String getFirstSpell(String chinese) {
		if (chinese == null || "".equals(chinese.trim())){
			return chinese;
		}
		char[] chars = chinese.toCharArray();
		StringBuffer retuBuff = new StringBuffer();
		for (int i = 0, Length = chars.length; i < Length; i++) {
			char ch = chars[i];
			int ascii = getCnAscii(ch);
			// A code of 0 and a code outside the table both fall through to appending the raw
			// character, so punctuation and unmapped symbols survive.
			if (ascii == 0) {
				retuBuff.append(ch);
			} else {
				String spell = getSpellByAscii(ascii);
				if (spell == null) {
					retuBuff.append(ch);
				} else {
					// The full spelling depends on position, not on the first mapped character. If
					// index 0 is unmapped, no full spelling appears at all.
					if (i == 0) {
						retuBuff.append(spell);
					} else {
						char f = spell.charAt(0);
						retuBuff.append(f);
					}
				}
			}
		}
		return retuBuff.toString();
	}

	/**
	 * Concatenates the full spelling of each mapped character with no separator, e.g. spellings
	 * "ma" and "li" give "mali". Unmapped characters are copied in place, and null or blank input
	 * is returned as is.
	 */
	public static String getFullSpell(String chinese) {
		if (chinese == null || "".equals(chinese.trim())) {
			return chinese;
		}
		char[] chars = chinese.toCharArray();
		StringBuffer retuBuff = new StringBuffer();
		for (int i = 0, Length = chars.length; i < Length; i++) {
			char ch = chars[i];
			int ascii = getCnAscii(ch);
			if (ascii == 0) {
				retuBuff.append(ch);
			} else {
				String spell = getSpellByAscii(ascii);
				if (spell == null) {
					retuBuff.append(ch);
				} else {
					retuBuff.append(spell);
				}
			}
		}
		return retuBuff.toString();
	}

	/**
	 * <p>
	 * 获取全拼字母带校验字符集
	 * </p>
	 * 
	 * @param chinese
	 *            中文字符集
	 * @return String
	 */
	public static String getFullSpellWithVerifySymbol(String chinese) {
		// Blank input is returned before the regex runs, so a whitespace-only string is not turned
		// into underscores.
		if (chinese == null || "".equals(chinese.trim())) {
			return chinese;
		}
		// Replaces every character outside the listed set with an underscore. Inside the brackets,
		// the parentheses and bars are literal members, so '(', ')' and '|' are kept too. Example:
		// "a-b c" becomes "a_b_c", which getFullSpell then returns unchanged.
		String fullSpell = chinese.replaceAll("[^(\\u4e00-\\u9fa5|a-z|A-Z|0-9|_)]", "_");
		// The underscored string goes through getFullSpell, so Chinese characters that fall in the
		// table are spelled and everything else stays as it is.
		return getFullSpell(fullSpell);
	}

	/**
	 * Maps a code from getCnAscii to a spelling. It returns null when the code lies outside the
	 * table, which callers treat as "copy the character".
	 */
	public static String getSpellByAscii(int ascii) {
		// Positive codes below 160 come from single-byte characters and are returned as that
		// character, so letters and digits pass through the spelling loops.
		if (ascii > 0 && ascii < 160) {
			return String.valueOf((char) ascii);
		}
		int asciiRang0 = -20319;
		// Rejects codes below the first entry or above -10247 before walking. Positive codes of
		// 160 or more also land here and yield null.
		if (ascii < -20319 || ascii > -10247)
			return null;
		// the table is ordered by code; walk it to find the range holding the code
		String spell0 = null;
		// Each step checks whether the code lies in the previous entry's range [asciiRang0,
		// asciiRang) and, if so, returns that entry. Example: -20300 is not below -20317 ("ai") or
		// -20304 ("an"), but it is below -20295 ("ang"), so "an" is returned.
		for (String spell : (Set<String>) spellTable.keySet()) {
			Object value = spellTable.get(spell);
			if (value instanceof Integer) {
				int asciiRang = (Integer) value;
				if (ascii >= asciiRang0 && ascii < asciiRang)
					return spell0 == null ? spell : spell0;
				// Both trackers advance only after the test, which is what makes each range end at
				// the next entry's code.
				spell0 = spell;
				asciiRang0 = asciiRang;
			}
		}
		// A code at or above the last entry's code belongs to the last spelling, within the -10247
		// bound checked earlier.
		return ascii >= asciiRang0 ? spell0 : null;
	}

}
