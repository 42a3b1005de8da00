/*
 * Keeps app-wide state in public static fields that any screen reads and writes, plus the single
 * instance stored in onCreate, which getInstance and instance both return. Activities register
 * through addActivity so exit can finish them all at once, optionally killing the process; stopAll
 * stops the music and location services.
 */
package com.elvotor.fuaidai;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.baidu.mapapi.model.LatLng;
import com.elvotor.fuaidai.bean.VoiceContent;
import com.elvotor.fuaidai.music.MusicService;
import com.elvotor.fuaidai.service.LocationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：全局状态和已打开的Activity列表
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	/** 是否经过启动页（MainActivity）启动 */
	public static boolean started;
	/** 资讯栏目（TabItem） */
	public static List tabList = new ArrayList();
	/** 当前定位的位置和城市 */
	public static LatLng currentLocation;
	public static String currentCity;
	/** 定位状态：1 正在定位，2 已定位 */
	public static int cityStatus = 1;
	public static boolean loggedIn;
	public static boolean isLogin;
	public static boolean isThirdLogin;
	public static Object status;
	public static Object loginInfo;
	/** 正在播放的语音id */
	public static String currentVoiceId = "";
	/** 正在播放的语音 */
	public VoiceContent currentVoice = new VoiceContent();
	/**
	 * Filled only by addActivity; entries stay until exit clears the whole list.
	 */
	private List activityList = new ArrayList();

	public static MyApplication getInstance() {
		return instance;
	}

	public static MyApplication instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Both static accessors return null until this line has run.
		instance = this;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 关闭列表中所有Activity，exitProcess为true时同时结束进程 */
	public void exit(boolean exitProcess) {
		for (int i = 0; i < activityList.size(); i++) {
			((Activity) activityList.get(i)).finish();
		}
		// Clearing drops the references to the finished activities, so a later addActivity starts
		// from an empty list.
		activityList.clear();
		if (exitProcess) {
			// Killing our own process ends it at once, so nothing after this call runs.
			Process.killProcess(Process.myPid());
		}
	}

	/** 停止播放和定位服务 */
	public void stopAll() {
		stopService(new Intent(this, MusicService.class));
		// Each stop is a separate call; a service that is not running is simply not stopped.
		stopService(new Intent(this, LocationService.class));
	}
}
