package app.kit;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 本类提供正则表达式匹配的功能性函数
 *
 */
public class RegexUtil {

	/**
	 * 找到第一个满足的正则表达式
	 * 
	 * @param regex
	 *            正则表达式
	 * @param source
	 *            被匹配源码
	 * @return 匹配结果
	 */
	public static String firstMatch(String regex, String source) {
		Matcher matcher = Pattern.compile(regex).matcher(source);
		String res = "";
		if (matcher.find()) {
			res = matcher.group(1);
		}
		return res;
	}

	/**
	 * 找到所有的满足的正则表达式
	 * 
	 * @param regex
	 *            正则表达式分组模板
	 * @param source
	 *            匹配的源
	 * @return 返回一维数组
	 */
	public static String[] allMatches(String regex, String source) {
		Matcher matcher = Pattern.compile(regex).matcher(source);
		List<String> matches = new LinkedList<String>();
		while (matcher.find()) {
			matches.add(matcher.group(1));
		}
		String[] res = new String[matches.size()];
		matches.toArray(res);
		return res;
	}

	/**
	 * 找到第一个满足的正则表达式，并且返回所有子分组的字符串
	 * 
	 * @param regex
	 *            正则表达式分组模板
	 * @param source
	 *            匹配的源
	 * @param groups
	 *            抓取的子分组数
	 * @return 返回所有子分组字符串的数组
	 */
	public static String[] matchGroups(String regex, String source, int groups) {
		Matcher matcher = Pattern.compile(regex).matcher(source);
		String[] res = new String[groups];
		if (matcher.find()) {
			for (int i = 0; i < groups; i++) {
				res[i] = matcher.group(i + 1);
			}
		}
		return res;
	}

	/**
	 * 找到所有满足的正则表达式，并且返回所有子分组字符串的二维数组
	 * 
	 * @param regex
	 *            正则表达式
	 * @param source
	 *            匹配源
	 * @param groups
	 *            返回的分组数量
	 * @return 返回多个所有子分组字符串的二维数组
	 */
	public static String[][] matchAllGroups(String regex, String source,
			int groups) {
		Matcher matcher = Pattern.compile(regex).matcher(source);
		List<String[]> matches = new LinkedList<String[]>();
		while (matcher.find()) {
			String[] res = new String[groups];
			for (int i = 0; i < groups; i++) {
				res[i] = matcher.group(i + 1) == null ? null : matcher.group(i + 1).trim();
			}
			matches.add(res);
		}
		String[][] res = new String[matches.size()][groups];
		for (int i = 0; i < res.length; i++) {
			res[i] = matches.get(i);
		}
		return res;
	}

}
