package com.torridex.callrecorder;

import android.media.AudioManager;

class SpeakerphoneRunnable implements Runnable {
    
    final CallRecorderService service;
    
    SpeakerphoneRunnable(CallRecorderService service) {
        this.service = service;
    }
    
    @Override
    public void run() {
        
        // Switches audio to in-call mode with the speakerphone on. Failures are only logged, so
        // the caller keeps running.
        try {
            service.audioManager.setMode(AudioManager.MODE_IN_CALL);
            service.audioManager.setSpeakerphoneOn(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
