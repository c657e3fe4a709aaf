package com.welrovan.theme.store.livewallpaper.particle;

public class ParticleWallpaperServices extends com.badlogic.gdx.backends.android.AndroidLiveWallpaperService {}
