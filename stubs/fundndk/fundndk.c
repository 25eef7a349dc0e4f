/*
 * Stand-in for the app's native library libfundndk (loaded by com.belvitix.pyfundndk.PYTNative
 * through System.loadLibrary("fundndk")). The original library is not part of this tree.
 *
 * - initLib always refuses (returns false): the install-package integrity check stays in force,
 *   so the app shows its "illegal install package" dialog and does not start its normal set-up.
 * - getPKey, getRKey, getMiPushAppId and getMiPushAppKey hold no real key and return "".
 * - getRc4Key returns NO key of the original app. It returns a key derived on this machine only:
 *   32 hex digits from FNV-1a hashes of /etc/machine-id (or of the host name when that file is
 *   missing), so code behind the check that stores values with RC4 works locally and the same
 *   machine reads back what it wrote. Values written elsewhere cannot be read with it.
 *
 * Build: gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *            -o libfundndk.so stubs/fundndk/fundndk.c
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static void read_machine_id(char *buf, size_t size)
{
    FILE *f = fopen("/etc/machine-id", "r");
    size_t n = 0;
    buf[0] = '\0';
    if (f != NULL) {
        n = fread(buf, 1, size - 1, f);
        fclose(f);
        buf[n] = '\0';
        while (n > 0 && (buf[n - 1] == '\n' || buf[n - 1] == '\r' || buf[n - 1] == ' ')) {
            buf[--n] = '\0';
        }
    }
    if (n == 0 && gethostname(buf, size - 1) != 0) {
        strncpy(buf, "localhost", size - 1);
    }
    buf[size - 1] = '\0';
}

static unsigned long long fnv1a(const char *text, unsigned long long seed)
{
    unsigned long long hash = 1469598103934665603ULL ^ seed;
    const unsigned char *p = (const unsigned char *) text;
    while (*p) {
        hash ^= *p++;
        hash *= 1099511628211ULL;
    }
    return hash;
}

JNIEXPORT jboolean JNICALL
Java_com_belvitix_pyfundndk_PYTNative_initLib(JNIEnv *env, jclass clazz, jobject context)
{
    (void) env;
    (void) clazz;
    (void) context;
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_belvitix_pyfundndk_PYTNative_getRc4Key(JNIEnv *env, jclass clazz)
{
    char id[256];
    char key[33];
    (void) clazz;
    read_machine_id(id, sizeof(id));
    snprintf(key, sizeof(key), "%016llx%016llx",
             fnv1a(id, 0x6b65792d6c6f77ULL), fnv1a(id, 0x6b65792d686967ULL));
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jstring JNICALL
Java_com_belvitix_pyfundndk_PYTNative_getPKey(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_belvitix_pyfundndk_PYTNative_getRKey(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_belvitix_pyfundndk_PYTNative_getMiPushAppId(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_belvitix_pyfundndk_PYTNative_getMiPushAppKey(JNIEnv *env, jclass clazz)
{
    (void) clazz;
    return (*env)->NewStringUTF(env, "");
}
