/*
 * Builds a one-button alert dialog from a title, a message and a button label, and forwards a
 * click on that button to a View.OnClickListener.
 */
package lib.common.android.app.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

// 제목, 메시지, 버튼 하나를 보여주는 대화상자 - 버튼을 누르면 전달받은 리스너를 실행한다
public class MessageDialog extends AlertDialog {
    public MessageDialog(Context context, String title, String message, String buttonText, final View.OnClickListener listener) {
        super(context);
        setTitle(title);
        setMessage(message);
        setButton(BUTTON_POSITIVE, buttonText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // getButton maps the dialog's button id back to its Button view, which the
                // listener receives as the clicked view.
                listener.onClick(getButton(which));
            }
        });
    }
}
