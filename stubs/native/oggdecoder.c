/*
 * Stand-in for the native library oggdecoder, which can't be had here: WebViewWithHistory's
 * decodeOgg, handing the decoding on to libvorbisfile. It returns a DecodedAudioInfo with the
 * stream's channels, rate and its 16-bit little-endian PCM.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <vorbis/vorbisfile.h>

typedef struct {
    const unsigned char *data;
    size_t size;
    size_t position;
} Source;

static size_t readSource(void *buffer, size_t size, size_t count, void *source) {
    Source *s = source;
    size_t wanted = size * count, left = s->size - s->position;
    if (wanted > left) wanted = left;
    memcpy(buffer, s->data + s->position, wanted);
    s->position += wanted;
    return size ? wanted / size : 0;
}

static int seekSource(void *source, ogg_int64_t offset, int whence) {
    Source *s = source;
    ogg_int64_t base = whence == SEEK_SET ? 0 : whence == SEEK_CUR ? (ogg_int64_t) s->position : (ogg_int64_t) s->size;
    if (base + offset < 0 || base + offset > (ogg_int64_t) s->size) return -1;
    s->position = (size_t) (base + offset);
    return 0;
}

static long tellSource(void *source) {
    return (long) ((Source *) source)->position;
}

static jobject fail(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"), message);
    return NULL;
}

JNIEXPORT jobject JNICALL
Java_com_seldelix_dict_library_webview_WebViewWithHistory_decodeOgg(JNIEnv *env, jobject self, jbyteArray ogg) {
    if (ogg == NULL) return fail(env, "no Ogg data");
    jsize length = (*env)->GetArrayLength(env, ogg);
    jbyte *bytes = (*env)->GetByteArrayElements(env, ogg, NULL);
    Source source = {(const unsigned char *) bytes, (size_t) length, 0};
    ov_callbacks callbacks = {readSource, seekSource, NULL, tellSource};
    OggVorbis_File file;
    if (ov_open_callbacks(&source, &file, NULL, 0, callbacks) < 0) {
        (*env)->ReleaseByteArrayElements(env, ogg, bytes, JNI_ABORT);
        return fail(env, "not an Ogg Vorbis stream");
    }
    vorbis_info *info = ov_info(&file, -1);
    char *pcm = NULL, chunk[4096];
    size_t used = 0, capacity = 0;
    long read;
    int section;
    while ((read = ov_read(&file, chunk, sizeof chunk, 0, 2, 1, &section)) > 0) {
        if (used + read > capacity) {
            capacity = (used + read) * 2;
            pcm = realloc(pcm, capacity);
        }
        memcpy(pcm + used, chunk, read);
        used += read;
    }
    jint channels = info->channels, rate = (jint) info->rate;
    ov_clear(&file);
    (*env)->ReleaseByteArrayElements(env, ogg, bytes, JNI_ABORT);

    jbyteArray samples = (*env)->NewByteArray(env, (jsize) used);
    (*env)->SetByteArrayRegion(env, samples, 0, (jsize) used, (const jbyte *) pcm);
    free(pcm);
    jclass type = (*env)->FindClass(env, "com/seldelix/dict/library/objects/DecodedAudioInfo");
    jmethodID constructor = (*env)->GetMethodID(env, type, "<init>", "(II[B)V");
    return (*env)->NewObject(env, type, constructor, channels, rate, samples);
}
