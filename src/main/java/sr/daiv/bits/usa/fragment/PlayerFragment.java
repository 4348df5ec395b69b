/*
 * Streams a lesson's audio from a URL through MediaPlayer while an LrcView scrolls the lesson's
 * timed lyric lines. onCreate reads the shared preferences. onCreateView then parses the lyrics,
 * sizes the text and calls setupPlayer, which needs view and cbPlay to be found first. Playback
 * time reaches the lyrics through a ProgressTask that a Timer runs once per second; it estimates
 * time from the wall clock and posts it to the renderer on the UI thread. The play CheckBox both
 * shows and drives state, since startProgressTimer checks it and stopProgressTimer unchecks it,
 * and a phone-state listener pauses on ringing or off-hook and resumes on idle.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import common.config.AppConfig;
import sr.daiv.bits.usa.MyApplication;
import sr.daiv.bits.usa.R;
import sr.daiv.bits.usa.listener.BilingualListener;
import sr.daiv.bits.usa.model.LessonLoader;
import sr.daiv.bits.usa.util.Logger;
import sr.daiv.view.lrcview.LrcLine;
import sr.daiv.view.lrcview.LrcParser;
import sr.daiv.view.lrcview.LrcRenderer;
import sr.daiv.view.lrcview.LrcView;

/**
 * 课文Fragment
 */
@SuppressLint("ValidFragment")
public class PlayerFragment extends Fragment implements BilingualListener {
    private MediaPlayer player;
    LessonLoader lesson;
    LrcRenderer renderer;
    LrcView view;
    private LrcLine currentLine;
    TelephonyManager telephonyManager;
    private CallStateListener callStateListener = new CallStateListener();
    private Timer timer;
    private ProgressTask progressTask;
    /**
     * Period of ProgressTask runs, so the lyric position is refreshed once per second.
     */
    private int updateIntervalMs = 1000;

    private int textSize;
    private int largeTextSize;
    private int smallTextSize;

    /**
     * Copied into LrcView.bilingualMode, which is static and so shared by every LrcView.
     */
    private int bilingual;

    MyApplication app;

    protected SharedPreferences preferences;
    /**
     * Set only when a ringing or off-hook state paused playback, so going idle resumes that case
     * and not a pause the user chose.
     */
    protected boolean pausedByCall = false;

    String audioUrl;

    /**
     * Set on completion; the next check of cbPlay rewinds the lyric view to the first line before
     * playing again.
     */
    boolean playbackFinished;

    protected CheckBox cbPlay;

    public PlayerFragment(LessonLoader lesson, int isBilingual, String url) {
        this.audioUrl = url;
        this.lesson = lesson;
        this.bilingual = isBilingual;
    }

    public static PlayerFragment newInstance(LessonLoader lesson, int isBilingual, String url) {
        return new PlayerFragment(lesson, isBilingual, url);
    }

    /**
     * Resets a reused player or creates one, points it at audioUrl and prepares it asynchronously,
     * so start and the timer wait for onPrepared. If any setup step throws, the play box is
     * disabled and the method returns before the seek and play listeners are attached.
     */
    private void setupPlayer() {
        try {
            if (player == null) {
                player = new MediaPlayer();
            } else {
                player.reset();
            }
            player.setDataSource(audioUrl);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
            player.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                    // A freshly prepared track sits at position 0, so the estimate counts from 0.
                    startProgressTimer(0);
                }
            });
            player.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    playbackFinished = true;
                    stopProgressTimer();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            cbPlay.setEnabled(false);// 音频打不开：不能播放，也不能拖动跳转
            return;
        }

        view.setListener(new LrcRenderer.SeekListener() {

            @Override
            public void onSeek(int newPosition, LrcLine lrcLine, boolean fromUser) {
                // Only user drags move the audio; seeks raised by the renderer itself just redraw.
                // The player jumps to the chosen line's time rather than newPosition, and the
                // timer restarts from that time, e.g. a line at 12000 ms restarts counting from
                // 12000.
                if (fromUser) {
                    stopProgressTimer();
                    Logger.log(AppConfig.TAG, "it is from user ,newPosition is " + newPosition);
                    if (player != null) {
                        player.seekTo((int) lrcLine.time);
                    }
                    if (!player.isPlaying()) {
                        player.start();
                    }
                    startProgressTimer((int) lrcLine.time);
                }
                view.invalidate();
            }
        });
        cbPlay.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbPlay.setBackgroundResource(R.drawable.pause);
                    // After completion the lyric view is put back to currentLine, the first parsed
                    // line, and start() on a completed MediaPlayer plays again from the beginning.
                    if (playbackFinished) {
                        playbackFinished = false;
                        view.updateTime(currentLine.time);
                    }
                    if (!player.isPlaying()) {
                        player.start();
                        // Seeding the timer with the player's real position makes a resume after a
                        // pause continue where the audio is.
                        startProgressTimer(player.getCurrentPosition());
                    }
                } else {
                    cbPlay.setBackgroundResource(R.drawable.play);
                    if (player.isPlaying()) {
                        player.pause();
                        stopProgressTimer();
                    }
                }
            }
        });

    }

    /**
     * Cancels the timer and unchecks cbPlay. Unchecking calls the box listener, which pauses the
     * player if it is still playing, so this also acts as a pause.
     */
    public void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (cbPlay.isChecked()) {
            cbPlay.setChecked(false);
        }
    }

    @Override
    public void setBilingual(int flag) {
        // Stores the flag, pushes it into the static LrcView.bilingualMode and redraws so the
        // change shows at once.
        bilingual = flag;
        Logger.log(AppConfig.TAG, "isBilingual is " + flag);
        LrcView.bilingualMode = flag;
        view.invalidate();
    }

    /**
     * Starts a new Timer with a ProgressTask counting from offset milliseconds, with the first run
     * at no delay. Checking cbPlay calls its listener, which starts the player only if it is not
     * already playing.
     */
    public void startProgressTimer(long offset) {
        if (timer != null || progressTask != null) {
            timer = null;
            progressTask = null;
        }
        timer = new Timer();
        progressTask = new ProgressTask(offset);

        timer.scheduleAtFixedRate(progressTask, 0, updateIntervalMs);
        if (!cbPlay.isChecked()) {
            cbPlay.setChecked(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        // Registers for call-state changes; onDestroy unregisters with LISTEN_NONE.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = ((MyApplication) getActivity().getApplication());
        // preferences must be set here, before onCreateView reads the stored lyric size from it.
        preferences = app.sharedPrefs;
        preferences.edit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_player, container, false);
        view = fragment.findViewById(R.id.lyric_view_landscape);
        cbPlay = fragment.findViewById(R.id.bt_play);
        renderer = view;
        view.setBackgroundColor(getResources().getColor(R.color.black));
        // Sizes derive from the default dimension plus 5, so a 30 px dimension gives 35 as the
        // middle size, 20 as small and 50 as large. A stored lrcTextSizeDefault of 0, also the
        // value when absent, falls back to the middle size.
        int middleSize = (int) (getResources().getDimension(R.dimen.default_text_size) + 5);
        textSize = preferences.getInt("lrcTextSizeDefault", 0) == 0 ? middleSize
                : preferences.getInt("lrcTextSizeDefault", 0);
        smallTextSize = middleSize - 15;
        largeTextSize = middleSize + 15;
        view.textSize = textSize;
        view.minTextSize = smallTextSize;
        view.maxTextSize = largeTextSize;
        LrcView.bilingualMode = bilingual;

        String lyric = lesson.lyricText;

        LrcParser parser = new LrcParser();
        List<LrcLine> lrcData = parser.parse(lyric);
        // The first parsed line is kept as the rewind target after playback finishes, so the lyric
        // text must yield at least one line.
        currentLine = lrcData.get(0);
        renderer.setLrc(lrcData);

        // Called last because it attaches listeners to view and cbPlay.
        setupPlayer();
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the player, stops the timer, releases the player and unregisters the call
        // listener, in that order.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        stopProgressTimer();
        if (player != null) {
            player.release();
        }
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Computes playback time as offset plus wall-clock time since its first run, without asking
     * the player.
     */
    class ProgressTask extends TimerTask {
        public long offset;
        public long startTime = -1l;

        public ProgressTask(long offset) {
            this.offset = offset;
        }

        public void run() {
            // startTime is taken on the first run, so with offset 12000 a run 3000 ms later
            // reports 15000.
            if (startTime == -1l) {
                startTime = System.currentTimeMillis();
            }
            final long playing = System.currentTimeMillis() - startTime + offset;

            // Timer threads can't touch views, so the update is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    renderer.updateTime(playing);
                }
            });
        }
    }

    /**
     * Treats ringing and off-hook alike: if audio is playing it sets pausedByCall, pauses and
     * stops the timer. On idle it resumes only when pausedByCall is set, reseeding the timer from
     * the player's position. Any exception is printed and ignored.
     */
    protected class CallStateListener extends PhoneStateListener {
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            try {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (pausedByCall && player != null && player.getCurrentPosition() != -1) {
                            // resume playback
                            pausedByCall = false;
                            if (!player.isPlaying()) {
                                player.start();
                                startProgressTimer(player.getCurrentPosition());
                            }
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        if (player != null && player.isPlaying()) {
                            pausedByCall = true;
                            // 暂停播放
                            player.pause();
                            stopProgressTimer();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (player != null && player.isPlaying()) {
                            pausedByCall = true;
                            player.pause();
                            stopProgressTimer();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
