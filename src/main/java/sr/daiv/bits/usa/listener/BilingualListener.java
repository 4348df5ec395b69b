package sr.daiv.bits.usa.listener;

/**
 * 双语显示模式切换：0 中英，1 英文，-1 中文
 */
public interface BilingualListener {
	void setBilingual(int flag);
}
