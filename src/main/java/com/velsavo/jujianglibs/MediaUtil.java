/*
 * Records microphone audio to a file under the cache path and reports elapsed seconds and
 * amplitude to a RecordCallback every 200 ms. Recording stops on its own at 60 seconds. Files play
 * back through one shared MediaPlayer, and a volume-meter bitmap can be drawn. The usual order is
 * setFileName or setPath, then start, then stopRecord or cancel, then play.
 */
package com.velsavo.jujianglibs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.velsavo.jujianglibs.callback.RecordCallback;
import com.velsavo.jujianglibs.util.JPushMD5;
import com.example.jujianglibs.R;

import java.io.File;
import java.io.IOException;

public class MediaUtil implements Runnable {
	/**
	 * The Handler binds to the looper of the thread that builds this object, and run() executes on
	 * that thread.
	 */
	private Handler handler = new Handler();
	private MediaRecorder mRecorder = null;
	private long startTime;
	private String path;
	/** 播放对象 */
	private MediaPlayer mPlayer;

	private boolean showToast = true;

	private RecordCallback callback;

	public MediaUtil(RecordCallback callback) {
		super();
		this.callback = callback;
		// The default name comes from the construction time; this constructor does not create the
		// directory, but start does.
		path = Common.CACHEPATH + System.currentTimeMillis() + ".aac";
	}

	public long getStartTime() {
		return startTime;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	/**
	 * 设置录音名字，生成路径
	 * 
	 * @param name
	 */
	public void setFileName(String name) {
		// After reporting the error the method goes on and still sets the path.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			callback.onError("sdcard is unmount");
		}
		// Hashing gives any name a fixed-length file name, and the same name always maps to the
		// same file, so a new recording overwrites the old one.
		name = JPushMD5.getMD5(name);
		if (!new File(Common.CACHEPATH).exists()) {
			new File(Common.CACHEPATH).mkdirs();
		}
		path = Common.CACHEPATH + name + ".aac";
	}

	/** 开始录制音频 */
	public void start(Context mContext) {
		// If start runs on the handler's thread, the posted tick runs only after start returns, by
		// which time startTime is set.
		handler.post(this);
		File file = new File(Common.CACHEPATH);
		if (!file.exists())
			file.mkdirs();
		callback.onTimeChange(0);
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		} catch (Exception e) {
			handler.removeCallbacks(this);
			mRecorder.release();
			mRecorder = null;
			if (callback != null) {
				callback.onError(e.toString());
			}
			// A null path makes a later play() fail, so callers should check getPath(); cancel()
			// then has no file to delete, and the next start records to a new time-stamped file.
			path = null;
			return;
		}
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		if (path == null)
			path = Common.CACHEPATH + System.currentTimeMillis() + ".aac";
		try {
			// createNewFile leaves an existing file alone, and its IOException is only printed;
			// the recorder is still pointed at the path.
			new File(path).createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mRecorder.setOutputFile(path);
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			if (showToast)
				Toast.makeText(mContext, mContext.getResources().getString(R.string.audio_record_open_error), Toast.LENGTH_SHORT).show();
			// On a failed prepare or start, the error is reported (with a toast when showToast is
			// set), but the ticks keep running.
			callback.onError(e.getMessage());
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	public void run() {
		long endtTime = System.currentTimeMillis();
		// The cast happens before the division, so 1450 ms gives 1.
		callback.onTimeChange((int) (endtTime - startTime) / 1000);
		//录音中则回调当前音量
		if (mRecorder != null) {
			callback.onVolumeChanger(mRecorder.getMaxAmplitude());
		}
		//达到60秒，停止录音
		if ((int) (endtTime - startTime) / 1000 == 60) {
			stopRecord();
			callback.onRecordEnd(path);
		} else {
			handler.postDelayed(this, 200);// 通过PostDelayed方法实现回调
		}
	}

	/** 停止录制音频 */
	public void stopRecord() {
		// 注意："mRecorder.stop()" 方法会抛异常，异常的原因是由于你在调用这个方法的时候，由于前面的代码的没有录到
		// 一段有效的音频，导致MediaRecorder没有录到音频数据，这个时候你的代码就立马调用(stop)这个方法
		// 在利用捕获异常来捕获就可以
		handler.removeCallbacks(this);
		// stop() can throw when no audio has been captured; reset and release still run and
		// mRecorder is cleared.
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				mRecorder.reset();
				mRecorder.release();
				mRecorder = null;
			}
		}
	}

	/** 播放音频文件 */
	public void play(Context mContext, String path) {

		// A player that is still playing is kept, so a second call does not restart it. create
		// returns null when the file cannot be opened.
		if (mPlayer == null || !mPlayer.isPlaying()) {
			mPlayer = MediaPlayer.create(mContext, Uri.parse(path));
			if (mPlayer != null)
				mPlayer.start();
		}
		try {
			if (!mPlayer.isPlaying()) {
				mPlayer.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void completion(final MediaPlayer.OnCompletionListener listener) {
		// There must be a player already, created by play or getDur.
		mPlayer.setOnCompletionListener( listener);
	}
	
	public int getDur(Context mContext, String path){
		// This replaces mPlayer with a new player that is prepared but not started, and returns
		// its length in milliseconds, or 0 if it could not be created.
		mPlayer = MediaPlayer.create(mContext, Uri.parse(path));
		if(mPlayer != null){
			return mPlayer.getDuration();
		}
		return 0;
	}
	
	public void stopPlay() {
		// Only a player that is playing gets released; a finished or paused player stays
		// referenced.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
	}  
	
	public void play(Context mContext) {
		play(mContext, path);
	}

	/**
	 * 取消录音，删除文件
	 */
	public void cancel() {
		if (mRecorder != null)
			stopRecord();
		// The file is deleted even when no recording is running.
		if (path != null)
			new File(path).delete();
	}

	public Bitmap drawBitmap(int volume, Resources resources) {
		Bitmap bg = BitmapFactory.decodeResource(resources, R.drawable.maike);
		Bitmap rawBitmap = BitmapFactory.decodeResource(resources, R.drawable.shengbo);

		int width = bg.getWidth();
		int height = bg.getHeight();

		Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); // 创建一个新的和背景图长度宽度一样的位图
		Canvas cv = new Canvas(newb);
		cv.drawBitmap(bg, 0, 0, null);// 在 0，0坐标开始画入背景图
		float size = 13000f;
		// The ratio is volume / 13000, and values of 1 or more become 0.5. For example, 3250 shows
		// the bottom quarter of the wave, 6500 shows half, and 20000 also shows half.
		float state = volume / size;
		if (state >= 1) {
			state = 0.5f;
		}
		// 按音量比例从底部裁剪出声波图的可见区域
		float top = height - height * state;
		// save and restore keep the clip limited to the wave drawing.
		cv.save();
		cv.clipRect(0, top, width, height);
		cv.drawBitmap(rawBitmap, 0, 0, null);
		cv.restore();
		return newb;
	}

	public MediaPlayer getPlayer() {
		return mPlayer;
	}
}
