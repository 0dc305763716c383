/*
 * Supplies a captcha dialog's parent frame and receives or returns the entered code.
 */
package app.download.ui;

import java.awt.Frame;

public interface CaptchaOwner {

    public Frame getOwnerFrame();

    public void onCodeEntered(String s);

    public String getCode();
}
