/*
 * One no-argument callback, so a listener must read the new text size itself.
 */
package sr.daiv.bits.usa.listener;

/**
 * 讲解页字号改变时通知词汇页
 */
public interface LessonActionListener {
	void onTextSizeChanged();
}
