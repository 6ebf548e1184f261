/*
 * Checks the reporter form on a background thread and, if it passes, posts it as a multipart
 * request with the selected photo when there is one. Results go through reporter.handler. A failed
 * check sets resultText and sends 3. A server reply's code becomes both resultText and the message
 * code, and any exception sends 0.
 */
package com.ixriria.ui;

import android.graphics.Bitmap;

import com.ellavel.entity.info;
import com.utils.FormFile;
import com.utils.HttpHelper;
import com.utils.JniUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// 上传数据
// 网络上传 放入线程 并且通过 handler 获取状态以及提示
class ReporterPostThread extends Thread {

    final ReporterActivity reporter;

    ReporterPostThread(ReporterActivity reporter) {
        this.reporter = reporter;
    }

    @Override
    public void run() {
        String comment = reporter.commentsInput.getText().toString();
        String name = reporter.nameInput.getText().toString();
        String phone = reporter.phoneInput.getText().toString();
        // Checks run in order (comment, name, phone) and stop at the first failure; resultText
        // carries the message text for handler code 3.
        if (comment == null || comment.length() == 0) {
            reporter.resultText = "评论内容不能为空";
            reporter.handler.sendEmptyMessage(3);
            return;
        } else if (name == null || name.length() == 0) {
            reporter.resultText = "请输入用户名";
            reporter.handler.sendEmptyMessage(3);
            return;
        } else if (phone == null || phone.length() != 11) {
            reporter.resultText = "正确输入手机号码";
            reporter.handler.sendEmptyMessage(3);
            return;
        }
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("dec", comment);
        paramMap.put("sjhm", phone);
        paramMap.put("e", JniUtils.getMd5Key());
        InputStream is = null;
        FormFile file = null;

        try {
            // With a bitmap, its JPEG bytes at quality 100 go as the filedata form field named
            // test.jpg. Without one, the same parameters are posted with no file.
            if (reporter.selectedBitmap != null) {
                // 转换图片为jpg
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                reporter.selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] photo_data = baos.toByteArray();
                file = new FormFile("test" + ".jpg", photo_data, "filedata", "application/x-jpg");
                is = HttpHelper.postMultipart("http://news.example/api/upimg.php", paramMap, new FormFile[]{file});
            } else {
                is = HttpHelper.postMultipart("http://news.example/api/upimg.php", paramMap, null);
            }
            // Reads the whole response body in 1024-byte chunks, then decodes it at once, so a
            // character split between two chunks stays whole.
            ByteArrayOutputStream response = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024];
            int length = 0;
            while ((length = is.read(bytes)) != -1) {
                response.write(bytes, 0, length);
            }
            is.close();
            // The body must be a JSON object with code and msg keys. A missing key throws
            // JSONException and ends in message 0.
            JSONObject json = new JSONObject(response.toString());
            info data = new info();
            data.code = json.getString("code");
            data.msg = json.getString("msg");
            // The code string becomes the message code: "1" sends 1. A non-numeric code throws
            // NumberFormatException, which the catch turns into 0.
            reporter.resultText = data.code;
            // 处理返回的状态
            reporter.handler.sendEmptyMessage(Integer.parseInt(reporter.resultText));
        } catch (Exception e) {
            e.printStackTrace();
            // 网络或解析失败也按发送失败处理
            reporter.handler.sendEmptyMessage(0);
        }
    }
}
