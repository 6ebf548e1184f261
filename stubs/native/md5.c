/*
 * Stand-in for the native key library "md5" that com.utils.JniUtils loads; the real library is not
 * in the repository. It returns a key computed from the id it is given: the MD5 of the id, in hex,
 * digested through the JVM's own java.security.MessageDigest.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jstring JNICALL Java_com_utils_JniUtils_stringFromJNI(JNIEnv *env, jclass cls, jstring id)
{
	jclass digestClass = (*env)->FindClass(env, "java/security/MessageDigest");
	jmethodID getInstance = (*env)->GetStaticMethodID(env, digestClass, "getInstance",
			"(Ljava/lang/String;)Ljava/security/MessageDigest;");
	jmethodID digest = (*env)->GetMethodID(env, digestClass, "digest", "([B)[B");
	jobject md5 = (*env)->CallStaticObjectMethod(env, digestClass, getInstance, (*env)->NewStringUTF(env, "MD5"));
	const char *text = id == NULL ? "" : (*env)->GetStringUTFChars(env, id, NULL);
	jsize length = 0;
	while (text[length]) {
		length++;
	}
	jbyteArray input = (*env)->NewByteArray(env, length);
	(*env)->SetByteArrayRegion(env, input, 0, length, (const jbyte *) text);
	if (id != NULL) {
		(*env)->ReleaseStringUTFChars(env, id, text);
	}
	jbyteArray output = (jbyteArray) (*env)->CallObjectMethod(env, md5, digest, input);
	jbyte bytes[16];
	(*env)->GetByteArrayRegion(env, output, 0, 16, bytes);
	char hex[33];
	for (int i = 0; i < 16; i++) {
		sprintf(hex + 2 * i, "%02x", (unsigned char) bytes[i]);
	}
	return (*env)->NewStringUTF(env, hex);
}
