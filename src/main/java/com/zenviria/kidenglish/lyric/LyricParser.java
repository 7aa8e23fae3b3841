/*
 * Turns timestamped lyric text into two queues that stay in step: start times in milliseconds, and
 * the text shown at each time. parse gathers every "[mm:ss.xx]" tag paired with its line text and
 * sorts the pairs. It then splits each pair back into a time, through parseTime, and a text.
 */
package com.zenviria.kidenglish.lyric;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricParser {

	/**
	 * Expects "mm:ss.xx" with hundredths of a second: "01:02.34" gives 1*60000 + 2*1000 + 34*10 =
	 * 62340.
	 */
	public Long parseTime(String time) {
		String[] timestr = time.split(":");
		int min = Integer.parseInt(timestr[0]);
		
		String[] second = timestr[1].split("\\.");
		return min * 60 * 1000 + Integer.parseInt(second[0]) * 1000
				+ Integer.parseInt(second[1]) * 10L;
	}

	/**
	 * The result holds the time queue at index 0 and the content queue at index 1. If anything
	 * throws, the error is printed and the list comes back without them.
	 */
	public ArrayList parse(InputStream is) {
		String lycContent = "";
		Queue<Long> timeq = new LinkedList<Long>();
		Queue<String> contentq = new LinkedList<String>();
		
		// 歌词信息(时间队列,内容队列)
		ArrayList lycInfo = new ArrayList();

		// 存放lyric内容
		List<String> lyricList = new ArrayList<String>();

		try {
			final String enc = "gbk";
			InputStreamReader isr = new InputStreamReader(is, enc);
			BufferedReader in = new BufferedReader(isr);

			String tempString = null;

			while ((tempString = in.readLine()) != null) {
				Pattern p1 = Pattern.compile("((\\[\\d\\d:\\d\\d\\.\\d\\d\\])+)(.*)");
				Matcher m1 = p1.matcher(tempString);
				// The greedy tag run in group 1 takes every leading tag, so group 3 is the text
				// after the last one: for "[00:01.00][00:05.00]Hi" it is "Hi".
				while (m1.find()) {
					lycContent = m1.group(3);
				}

				Pattern p2 = Pattern.compile("\\[\\d\\d:\\d\\d\\.\\d\\d\\]");
				Matcher m2 = p2.matcher(tempString);
				// Each tag becomes its own entry, so that line yields "[00:01.00]:Hi" and
				// "[00:05.00]:Hi"; a line with no tag adds nothing.
				while (m2.find()) {
					String timeStr = m2.group();
					lyricList.add(timeStr + ":" + lycContent);
				}

			}
			
			// 将生成的歌词内容（时间：歌词）按时间升序排序
			Collections.sort(lyricList);

			// Sorting as strings orders by time because every tag has the same zero-padded width.
			// Indices 1 to 9 are the "mm:ss.xx" inside the brackets, and the text starts at 11,
			// after "]" and the added ":".
			for (String str : lyricList) {
				timeq.add(parseTime(str.substring(1, 9)));
				contentq.add(str.substring(11));
			}

			// 汇总歌词信息
			lycInfo.add(timeq);
			lycInfo.add(contentq);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return lycInfo;
	}
}
