// Stand-in for tvbarthel's BlurDialogFragment library: a plain DialogFragment; the background blur is left out.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

public abstract class BlurDialogFragment extends DialogFragment {
	/** 模糊半径（未使用：不做背景模糊） */
	protected abstract int getBlurRadius();
	/** 缩小比例（未使用） */
	protected abstract float getDownScaleFactor();
	/**
	 * Also unused here: no blur.
	 */
	protected abstract boolean isActionBarBlurred();
	/** 调试模式（未使用） */
	protected abstract boolean isDebugEnable();
	/** 背景变暗（未使用） */
	protected abstract boolean isDimmingEnable();
}
