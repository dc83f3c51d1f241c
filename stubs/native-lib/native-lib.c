/*
 * Stand-in for the app's native-lib (com.obtanex.Common.Keys). The real library's values are hidden and are not
 * recovered here: both methods return empty text.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_obtanex_Common_Keys_getApiKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_com_obtanex_Common_Keys_getqazhashwsx(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
