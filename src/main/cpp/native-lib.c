/* native-lib: the two values BonusTask signs its bonus-task request with (K() and hash()). */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_jaltenex_nwstoc_activity_BonusTask_K(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "nwstoc-bonus-task");
}

/* Decimal digits within Int range: BonusTask converts the result with toInt(). */
JNIEXPORT jstring JNICALL
Java_com_jaltenex_nwstoc_activity_BonusTask_hash(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "73105");
}
