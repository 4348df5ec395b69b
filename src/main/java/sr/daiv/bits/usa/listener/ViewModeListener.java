package sr.daiv.bits.usa.listener;

/**
 * 视图模式改变：0 卡片视图，1 网格视图
 */
public interface ViewModeListener {
	void onViewModeChanged(int mode);
}
