/*
 * Callbacks for password reset by email, login with email and password, mobile OTP generate,
 * verify and resend, and Google sign-in.
 */
package com.alroro.mckarnal.mHelper;

public interface AuthListener {
    void forgotPass(String email);

    void login(String email, String pass);

    void generateOtp(String mobile);

    void verifyOtp(String mobile, String otp);

    void resendOtp(String mobile);

    void googleSignIn(String userName, String userEmail, String userUid);
}
