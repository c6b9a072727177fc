package com.torridex.callrecorder;

import android.media.MediaRecorder;

public class AudioSourceMapper {
    /**
     * Maps a stored source setting to a MediaRecorder source: 1 is voice call, 3 is microphone,
     * and any other value falls back to voice recognition.
     */
    public static int mapSource(int source) {
        int result;
        
        switch (source) {
            case 1:
                result = MediaRecorder.AudioSource.VOICE_CALL;
                break;
            case 3:
                result = MediaRecorder.AudioSource.MIC;
                break;
            default:
                result = MediaRecorder.AudioSource.VOICE_RECOGNITION;
                break;
        }
        
        return result;
    }
}
