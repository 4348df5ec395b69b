/*
 * Dialog whose seek bar sets the music stream volume directly. The constructor loads the stream's
 * range and level into the bar and percent text. Each change sets the system volume, reads back
 * the applied level, redraws, and saves it to default preferences under "currentVolume". Releasing
 * the bar clears the global separate-volume flag.
 */
package sr.daiv.bits.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import common.config.AppConfig;
import sr.daiv.bits.usa.R;

public class VolumeDialog extends AlertDialog {
	
	private Context context;
	private int maxVolume;
	private int currentVolume;
	protected SharedPreferences preferences;
	protected SharedPreferences.Editor editor;
	public AudioManager audioManager;
	

	
	
	

	public VolumeDialog(Context context) {
		super(context);
		this.context = context;

		//获取音量管理器
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		
		
	      View view = this.getLayoutInflater().inflate(
	    		  R.layout.volume_dialog, 
	    		   null);  //初始化Dialog
	     //初始化视图组件
	     final SeekBar seekBar = view.findViewById(R.id.seekBarOfVolumeDialog);
	     final TextView percentText = view.findViewById(R.id.percentText);
	     final TextView title = view.findViewById(R.id.title);
	     // The title is picked once from the flag, so clearing the flag later leaves this dialog's
	     // title unchanged.
	     title.setText((AppConfig.separateVolume)?"设置单独播放音量(默认系统最大音量)":"调节音频播放音量");
	     
	     // The bar max equals the stream's max index, so a progress value is used as a volume
	     // index with no scaling.
	     maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	     seekBar.setMax(maxVolume);
	     currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	     //设置百分比
	     percentText.setText(currentVolume*100/maxVolume+" %");
	     //设置进度条进度
	     seekBar.setProgress(currentVolume);
	     
	     this.setView(view);//加载视图
	     //获取偏好设置
	     preferences = PreferenceManager.getDefaultSharedPreferences(context);
	     editor = preferences.edit();
	     //监听进度条
	     seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				@Override
				public void onProgressChanged(
						SeekBar seekBar, 
						int progress, 
						boolean fromUser) {
					
					// Flags of 0 set the level without showing the system volume panel or playing
					// a sound.
					audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, // 音频流
							progress, //音量级别 (0 is silence)
							0); //标志
					// Reading the level back keeps the bar and text at the level the stream
					// actually took.
					currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					seekBar.setProgress(currentVolume);
					// Integer math, e.g. level 7 of max 15 gives 700/15 = 46 %.
					percentText.setText(currentVolume*100/maxVolume+" %");
					editor.putInt("currentVolume", currentVolume);
					// Commits on every change, not only when the bar is released.
					editor.commit();
					
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				   	AppConfig.separateVolume = false;
				}
			 
		 });  
	     
	} 
	
}
