/*
 * Parses lyric text straight from a string and from lesson files loaded by LessonLoader, whose
 * lyricText is what the parser receives; the second test also checks the loader's words and detail
 * text.
 */
package sr.daiv.view.lrcview;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

import sr.daiv.bits.usa.model.LessonLoader;

/** 歌词解析：按时间排序、跳过无时间标签的行、在^或中文开始处分开英中文 */
public class LrcParserTest {
	@Test
	public void parsesLinesInTimeOrder() {
		List<LrcLine> lines = new LrcParser().parse("[00:08.00]Say it again.^再说一遍。\n[ti:Act]\nno tag\r\n"
				+ "[01:02.25]Good morning 早上好。\n[00:00.50][00:12.00]Listen.^听。");
		// [00:00.50] gives 500 ms and [01:02.25] gives 62 × 1000 + 250 = 62250 ms; the last line's
		// two tags give two entries, while [ti:Act] and "no tag" give none, so five input lines
		// yield four.
		long[] times = { 500, 8000, 12000, 62250 };
		assertEquals(times.length, lines.size());
		for (int i = 0; i < times.length; i++) {
			assertEquals(times[i], lines.get(i).time);
		}
		assertEquals("Say it again.", lines.get(1).english);
		assertEquals("再说一遍。", lines.get(1).chinese);
		// Index 2 is the 12000 ms copy of the double-tagged line, so both tags share one text.
		assertEquals("Listen.", lines.get(2).english);
		assertEquals("Good morning", lines.get(3).english);// 无^：在中文开始处分开
		assertEquals("早上好。", lines.get(3).chinese);
	}

	@Test
	public void lessonLoaderReadsActFiles() throws Exception {
		// 播放页的路径：LessonLoader读出全文，再由LrcParser解析
		LessonLoader act = new LessonLoader("2-3", "src/main/lessons");
		List<LrcLine> lines = new LrcParser().parse(act.lyricText);
		assertEquals(3, lines.size());
		assertEquals("This is act 2-3.", lines.get(0).english);
		assertEquals("再说一遍。", lines.get(2).chinese);
		assertEquals(3, act.getWords().size());
		assertEquals("lesson 2", act.getWords().get(2).getWord());
		assertEquals("第2课", act.getWords().get(2).getMeaning());
		assertTrue(act.getDetailText().startsWith("[b]act[/b]"));
		// 无^且以中文开头的一句
		File dir = Files.createTempDirectory("act").toFile();
		// Only the lyric differs from the real act: the other three files are copied unchanged and
		// 2-3.lrc is written anew.
		for (String f : new String[] { "2-3.gushi", "2-3.xiangjie", "2.word" })
			Files.copy(new File("src/main/lessons", f).toPath(), new File(dir, f).toPath());
		Files.write(new File(dir, "2-3.lrc").toPath(), "[00:10.00]再见。\n".getBytes("UTF-8"));
		assertEquals("再见。", new LrcParser().parse(new LessonLoader("2-3", dir.getPath()).lyricText).get(0).chinese);
	}
}
