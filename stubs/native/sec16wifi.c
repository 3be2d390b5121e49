/*
 * Stand-in for the native library sec16wifi, which is not in the tree.
 * shopping/utils/CryptAES loads it and takes its cipher type and its two keys from it.
 * The keys here are stand-in values, shared with the stub server (stubs/server); they are
 * not the original ones.
 */
#include <jni.h>

#define CRYPT_AES(name) Java_com_normelor_colourmedia_shopping_utils_CryptAES_##name

JNIEXPORT jstring JNICALL CRYPT_AES(getEncryptType)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "AES/ECB/PKCS5Padding");
}

JNIEXPORT jstring JNICALL CRYPT_AES(getEncryptKey)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "stand-in-key-016");
}

JNIEXPORT jstring JNICALL CRYPT_AES(getEncryptKey114)(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, "stand-in-key-114");
}
