package com.torridex.callrecorder;

class StartRecordingTask implements Runnable {
    
    final CallRecorderService service;
    
    StartRecordingTask(CallRecorderService service) {
        this.service = service;
    }
    
    /**
     * Resets the service call state and starts a new recorder on the current file. If it cannot
     * start, the foreground notice is taken down.
     */
    @Override
    public void run() {
        service.callState = 0;
        service.recorder = new Mp3Recorder(service, service.speakerMode);
        if (! service.recorder.startRecording(service.currentFilePath, service.volumeGain)) {
            service.stopForegroundNotice();
        }
    }
    
}
