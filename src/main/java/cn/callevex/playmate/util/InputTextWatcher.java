/*
 * Drives button and checkbox state from text as the user types. Each constructor fills a different
 * subset of fields, and afterTextChanged runs every check whose fields are non-null, using the
 * changed text s together with the current text of other inputs. The checks cover a clear button,
 * an agreement checkbox and a length limit with a counter. They also cover a submit button needing
 * two filled inputs, confirm and save buttons tied to an account field, and a send-code button
 * gated by the agreed flag.
 */
package cn.callevex.playmate.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Function:检测输入框输入文本变化
 */
public class InputTextWatcher implements TextWatcher {
    private Context context;
    private EditText limitedInput;
    private TextView counter;
    private int maxLength;

    private Button clearButton;
    private EditText firstInput;
    private EditText secondInput;
    private EditText thirdInput;
    // 决定传入的两个输入框对应哪两个字段：1:first/second；2:third/second；3:third/first
    private int mode;
    private Button submitButton;
    private CheckBox agreeBox;
    private Button confirmButton;
    private Button saveButton;
    private EditText accountInput;

    private Button sendCodeButton;
    private EditText codeInput;
    /**
     * Must be true for the save and send-code buttons to be enabled; it is fixed at construction
     * and never changed by the watcher.
     */
    private boolean agreed;

    public InputTextWatcher(Context context, int maxLength, EditText limitedInput, TextView counter) {
        this.context = context;
        this.maxLength = maxLength;
        this.limitedInput = limitedInput;
        this.counter = counter;
    }

    /**
     * The two inputs go into different fields depending on mode, so the matching pair check in
     * afterTextChanged applies.
     */
    public InputTextWatcher(int mode, Button clearButton, Button submitButton,
                            EditText firstInput, EditText secondInput) {
        this.mode = mode;
        this.submitButton = submitButton;
        this.clearButton = clearButton;
        // Any mode other than 1, 2 or 3 leaves all three inputs null, so no submit-button check
        // runs.
        switch (mode) {
            case 1:
                this.firstInput = firstInput;
                this.secondInput = secondInput;
                break;
            case 2:
                this.thirdInput = firstInput;
                this.secondInput = secondInput;
                break;
            case 3:
                this.thirdInput = firstInput;
                this.firstInput = secondInput;
                break;
            default:
                break;
        }
    }

    public InputTextWatcher(Button clearButton) {
        this.clearButton = clearButton;
    }

    public InputTextWatcher(boolean agreed, EditText codeInput, Button sendCodeButton) {
        this.agreed = agreed;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
    }

    public InputTextWatcher(boolean agreed, EditText codeInput, Button sendCodeButton, CheckBox
            agreeBox) {
        this.agreed = agreed;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.agreeBox = agreeBox;
    }

    public InputTextWatcher(boolean agreed, EditText codeInput, Button clearButton, Button
            sendCodeButton) {
        this.agreed = agreed;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
        this.clearButton = clearButton;
    }


    public InputTextWatcher(CheckBox agreeBox) {
        this.agreeBox = agreeBox;

    }

    public InputTextWatcher(EditText codeInput, Button sendCodeButton) {
        // No flag is passed here, so the send-code button is not gated by it.
        this.agreed = true;
        this.codeInput = codeInput;
        this.sendCodeButton = sendCodeButton;
    }

    public InputTextWatcher(EditText editText, Button clearButton1, Button confirmButton, Button clearButton2) {
        this.accountInput = editText;
        this.clearButton = clearButton1;
        this.confirmButton = confirmButton;
        this.saveButton = clearButton2;
        // No flag is passed here, so the save button is not gated by it.
        this.agreed = true;
    }

    /**
     * isPhone is stored as agreed, so it gates the save button in the same way.
     */
    public InputTextWatcher(boolean isPhone, Button clearButton1, Button confirmButton, Button saveButton, EditText accountInput) {
        this.agreed = isPhone;
        this.clearButton = clearButton1;
        this.confirmButton = confirmButton;
        this.saveButton = saveButton;
        this.accountInput = accountInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        /**
         * 有清空按钮
         */
        if (clearButton != null) {
            // The clear button is shown for non-empty text and removed from layout (GONE) when the
            // text is empty.
            if (s.toString().length() > 0) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }
        }

        // The checkbox can be toggled only while there is text.
        if (null != agreeBox) {
            if (s.toString().length() > 0) {
                agreeBox.setEnabled(true);
            } else {
                agreeBox.setEnabled(false);
            }
        }

        /**
         * 计算已输入文本长度，且限制最大输入字数
         */
        if (maxLength > 0) {
            // Only the maxLength constructor sets a positive limit, so limitedInput and counter
            // are non-null here.
            Editable editable = limitedInput.getText();
            int len = editable.length();
            // The counter is set from the length before trimming, so pasting 12 characters with a
            // limit of 10 writes 12 here.
            counter.setText(len + "");
            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                // 截取新字符串
                String newStr = str.substring(0, maxLength);
                // setText replaces the Editable, so it is fetched again before the cursor is
                // restored. A cursor at 12 is clamped to the new length of 10.
                limitedInput.setText(newStr);
                editable = limitedInput.getText();
                // 新字符串的长度
                int newLen = editable.length();
                // 旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                // 设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);
                cn.a.a.telephony.ToastUtils.showToastOnce(context, "输入框内无法再输入");
            }
        }

        /**
         * 同时存在两个文本输入框
         */
        if (secondInput != null && firstInput != null && submitButton != null
                && secondInput.getText().toString().length() > 0
                && firstInput.getText().toString().length() > 0) {
            // This check and the next two act only when both of their inputs already hold text.
            // The button is then enabled or disabled by s. When either input is empty, the button
            // keeps its previous state.
            if (s.toString().length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
        // Mode 2 fills this pair, thirdInput and secondInput.
        if (thirdInput != null && secondInput != null && submitButton != null
                && thirdInput.getText().toString().length() > 0
                && secondInput.getText().toString().length() > 0) {
            if (s.toString().length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
        // Mode 3 fills this pair, thirdInput and firstInput.
        if (thirdInput != null && firstInput != null && submitButton != null
                && thirdInput.getText().toString().length() > 0
                && firstInput.getText().toString().length() > 0) {
            if (s.toString().length() > 0) {
                submitButton.setEnabled(true);
            } else {
                submitButton.setEnabled(false);
            }
        }
        // When s is non-empty, confirm is enabled and shown orange (#faa505), and save is enabled
        // only if accountInput has text and agreed is true. When s is empty, confirm turns grey
        // (#777777) and both buttons are disabled.
        if (clearButton != null && confirmButton != null
                && saveButton != null && accountInput != null) {
            if (s.toString().length() > 0) {// 确认按钮是否生效
                if (accountInput.getText().toString().length() > 0 && agreed) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                confirmButton.setTextColor(Color.parseColor("#faa505"));
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setTextColor(Color.parseColor("#777777"));
                confirmButton.setEnabled(false);
                saveButton.setEnabled(false);
            }
        }
        // The send-code button is updated only while codeInput has text. Enabling it needs both a
        // non-empty s and agreed; with an empty codeInput the button keeps its previous state.
        if (null != sendCodeButton && codeInput != null
                && codeInput.getText().toString().length() > 0) {
            if (s.toString().length() > 0 && agreed) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }
        if (clearButton != null && confirmButton != null
                && saveButton != null && accountInput != null) {
            if (s.toString().length() > 0) {// 确认按钮是否生效
                if (accountInput.getText().toString().length() > 0 && agreed) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                confirmButton.setTextColor(Color.parseColor("#faa505"));
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setTextColor(Color.parseColor("#777777"));
                confirmButton.setEnabled(false);
                saveButton.setEnabled(false);
            }
        }

        if (null != sendCodeButton && codeInput != null
                && codeInput.getText().toString().length() > 0) {
            if (s.toString().length() > 0 && agreed) {
                sendCodeButton.setEnabled(true);
            } else {
                sendCodeButton.setEnabled(false);
            }
        }
    }
}
