/* Native half of com.torridex.callrecorder.lame.SimpleLame, over the LAME library. */
#include <jni.h>
#include <lame/lame.h>
#include "com_torridex_callrecorder_lame_SimpleLame.h"

static lame_global_flags *lame = NULL;

JNIEXPORT void JNICALL Java_com_torridex_callrecorder_lame_SimpleLame_init(JNIEnv *env, jclass cls,
		jint inSampleRate, jint outChannels, jint outSampleRate, jint outBitrate)
{
	if (lame != NULL)
		lame_close(lame);
	lame = lame_init();
	lame_set_in_samplerate(lame, inSampleRate);
	lame_set_num_channels(lame, outChannels);
	lame_set_out_samplerate(lame, outSampleRate);
	lame_set_brate(lame, outBitrate);
	lame_init_params(lame);
}

JNIEXPORT void JNICALL Java_com_torridex_callrecorder_lame_SimpleLame_trick(JNIEnv *env, jclass cls,
		jshortArray buffer, jint samples, jint level)
{
	jshort *data;
	jint i, value;

	if (level == 0)
		return;
	data = (*env)->GetShortArrayElements(env, buffer, NULL);
	for (i = 0; i < samples; i++) {
		value = data[i] * (level + 1);
		data[i] = value > 32767 ? 32767 : (value < -32768 ? -32768 : value);
	}
	(*env)->ReleaseShortArrayElements(env, buffer, data, 0);
}

JNIEXPORT jint JNICALL Java_com_torridex_callrecorder_lame_SimpleLame_encode(JNIEnv *env, jclass cls,
		jshortArray bufferLeft, jshortArray bufferRight, jint samples, jbyteArray mp3buf)
{
	jshort *left = (*env)->GetShortArrayElements(env, bufferLeft, NULL);
	jshort *right = (*env)->GetShortArrayElements(env, bufferRight, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int result = lame_encode_buffer(lame, left, right, samples, (unsigned char *) out,
			(*env)->GetArrayLength(env, mp3buf));

	(*env)->ReleaseShortArrayElements(env, bufferLeft, left, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, bufferRight, right, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return result;
}

JNIEXPORT jint JNICALL Java_com_torridex_callrecorder_lame_SimpleLame_flush(JNIEnv *env, jclass cls,
		jbyteArray mp3buf)
{
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int result = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));

	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return result;
}

JNIEXPORT void JNICALL Java_com_torridex_callrecorder_lame_SimpleLame_close(JNIEnv *env, jclass cls)
{
	if (lame != NULL)
		lame_close(lame);
	lame = NULL;
}
