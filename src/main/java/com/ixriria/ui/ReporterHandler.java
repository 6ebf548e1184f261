package com.ixriria.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

/**
 * 线程管理完成之后 提示结果
 */
class ReporterHandler extends Handler {

    final ReporterActivity reporter;

    /**
     * Result codes: 0 and 2 report failure and 1 reports success, and all three close the screen.
     * Code 3 shows the text left in resultText and keeps the screen open.
     */
    ReporterHandler(ReporterActivity reporter) {
        this.reporter = reporter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Toast.makeText(reporter.context, "发送失败", 1000).show();
                reporter.finish();
                break;
            case 1:
                Toast.makeText(reporter.context, "发送成功", 1000).show();
                reporter.finish();
                break;
            case 2:
                Toast.makeText(reporter.context, "发送失败", 1000).show();
                reporter.finish();
                break;
            case 3:
                // 输入校验 提示
                Toast.makeText(reporter.context, reporter.resultText, 1000).show();
                break;
            default:
                break;
        }
        // Runs for every code, including unknown ones, so the loading overlay is always hidden.
        reporter.loadingLayout.setVisibility(View.GONE);
    }
}
