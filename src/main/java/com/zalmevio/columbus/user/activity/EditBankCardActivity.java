/*
 * Lets the user add a bank card or edit an existing one. The mode is fixed when the presenter is
 * built from the launching intent. onCreate asks the presenter to initialise, but the layout is
 * only inflated in showBankCard, so the binding, the city field and the card-number formatter all
 * exist only from that call on. The user picks a city through CitySelectorActivity under request
 * code 9000. Both the form button and the title-bar save item send the three text fields plus the
 * chosen city to the presenter's submit. The presenter answers through the BankCardEditView
 * callbacks, which show toasts or finish the screen.
 */
package com.zalmevio.columbus.user.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.databinding.EditPersonalCenterBankCardActivityBinding;
import com.zalmevio.columbus.base.presenter.PresenterActivity;
import com.zalmevio.columbus.cost.activity.CitySelectorActivity;
import com.zalmevio.columbus.cost.model.CityModel;
import com.zalmevio.columbus.user.presenter.BankCardPresenter;
import com.zalmevio.columbus.user.view.BankCardEditView;
import com.zalmevio.columbus.user.model.BankCardModel;
import com.zalmevio.mvp.Presenter;

public class EditBankCardActivity extends PresenterActivity implements View.OnClickListener, BankCardEditView {

    /**
     * Null until showBankCard inflates the layout; every handler that reads the form depends on
     * that call having happened first.
     */
    EditPersonalCenterBankCardActivityBinding binding;

    /**
     * City name sent with submit; set from the card in showBankCard and replaced by each pick from
     * the city selector.
     */
    String selectedCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BankCardPresenter) presenter).initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9000 is the request code onClick uses to open CitySelectorActivity; any other result is
        // ignored.
        if (resultCode == RESULT_OK && requestCode == 9000) {
            // A missing "type" extra defaults to 1, so a plain city result still takes the city
            // branch.
            switch (data.getIntExtra("type", 1)) {
                case 1:
                    // Keeps the chosen name in a field because submit reads selectedCityName, not
                    // the text view; it starts as the edited card's city, null when adding.
                    selectedCityName = ((CityModel) data.getParcelableExtra("selected_city")).cityName;
                    binding.tvAccountCity.setText(selectedCityName);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and uses the same exit transition as the cancel view and
        // onSaveResult.
        finishWithTransition(4);
    }

    // 银行卡号每4位插入一个空格
    protected void bindCardNumberFormatter(final EditText editText) {
        // Regroups the card number into blocks of four separated by spaces as the user types.
        // beforeTextChanged records the old length and space count, onTextChanged copies the new
        // text and decides whether to reformat, and afterTextChanged rebuilds the text and moves
        // the cursor past any added spaces. Typing "12345678" becomes "1234 5678".
        final TextWatcher tw = new TextWatcher() {
            private char[] chars;
            // flag holds the length before the change and flag1 marks a pending reformat; flag1
            // also keeps the setText inside afterTextChanged from reformatting a second time.
            int end1 = 0, flag = 0, curPos = 0;
            boolean flag1 = false;
            // Working copy of the new text, cleared before each change and refilled in
            // onTextChanged.
            private StringBuffer money = new StringBuffer();
            int numCount = 0;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                curPos = s.length();
                money.append(s.toString()); // 加入buffer
                // Skips edits that keep the length, such as replacing one digit with another, and
                // texts of three characters or fewer. When flag1 is already true the call comes
                // from the setText below, so the flag is cleared and nothing is reformatted.
                if (curPos == flag || curPos <= 3 || flag1) {
                    flag1 = false;
                    return;
                } else {

                    flag1 = true;
                }
            }//onTextChanged

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Old length, compared with the new one in onTextChanged.
                flag = s.length();
                if (money.length() > 0) {
                    money.delete(0, money.length()); // 清空
                }

                // 计算空格数
                numCount = 0;
                // Spaces in the old text; afterTextChanged compares this with the spaces it
                // inserts to know how far to move the cursor.
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        numCount++;
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (flag1) {
                    // Cursor taken before setText, which would otherwise reset it.
                    end1 = editText.getSelectionEnd();
                    // 删除所有空格
                    outer:
                    for (int i = 0; i < money.length(); ) {
                        // After a deletion i is not advanced, so adjacent spaces are all removed.
                        if (money.charAt(i) == ' ') {
                            money.deleteCharAt(i);
                            continue outer;
                        }
                        i++;
                    }

                    int numCount2 = 0; // 新的空格数
                    // The checks run against the growing buffer, so each inserted space shifts the
                    // later digits and the spaces land at 4, 9, 14, 19 and 24, giving groups of
                    // four. At most five spaces are inserted, so digits from the twenty-first on
                    // stay in one unbroken group.
                    for (int i = 0; i < money.length(); ++i) {
                        // 在4、9、14、19、24位置插入空格
                        if (i == 4 || i == 9 || i == 14 || i == 19 || i == 24) {
                            ++numCount2;
                            money.insert(i, ' ');
                        }
                    }

                    // 若有新的空格，则改变end1
                    if (numCount2 > numCount) {
                        // Typing "12345" after "1234" has no old spaces and one new one, so the
                        // cursor moves from 5 to 6, past the new space. On deletion the count
                        // falls and the cursor stays put.
                        end1 += (numCount2 - numCount);
                    }

                    chars = new char[money.length()];
                    money.getChars(0, money.length(), chars, 0);
                    String str = money.toString();
                    // Clamps the cursor to the rebuilt text so setSelection gets a valid index.
                    if (end1 > str.length()) {
                        end1 = str.length();
                    } else if (end1 < 0) {
                        end1 = 0;
                    }

                    // Fires this watcher again while flag1 is still true, which onTextChanged
                    // treats as the re-entry signal.
                    editText.setText(str);
                    Editable etable = editText.getText();
                    Selection.setSelection(etable, end1);
                    flag1 = false;
                }
            }
        };
        editText.addTextChangedListener(tw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Form button; sends the same values as the title-bar save item in configureTitle.
            case R.id.add_bank_card_btn:
                // Add bank card
                String cardNumber = binding.etBankCardNo.getText().toString();
                String bankName = binding.etBankName.getText().toString();
                String subBankName = binding.etSubBankName.getText().toString();
                ((BankCardPresenter) presenter).submit(cardNumber, bankName, subBankName, selectedCityName);
                break;
            case R.id.publish_address:
                Intent i = new Intent(this, CitySelectorActivity.class);
                i.putExtra("title_name", getString(R.string.city_select));
                // 9000 is matched in onActivityResult to read the selected city.
                startActivityForResultWithTransition(i, 9000, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void showCardToast() {
        showToast(getString(R.string.user_card_toast));
    }

    @Override
    public void focusCardNumber() {
        // Only hides the soft keyboard, using the bank name field as the window anchor.
        hideKeyboard(binding.etBankName);
    }

    @Override
    public void showTypeInEmptyToast() {
        showToast(getString(R.string.user_edit_bank_card_type_in_toast));
    }

    @Override
    public void showTypeInRightToast() {
        showToast(getString(R.string.user_edit_bank_card_type_in_right_toast));
    }

    @Override
    public void showCardBankToast() {
        showToast(getString(R.string.user_edit_bank_card_card_bank_toast));
    }

    @Override
    public void showSubBankToast() {
        showToast(getString(R.string.user_edit_bank_card_card_sub_bank_toast));
    }

    /**
     * The title text follows add or edit mode. The left cancel view hides the keyboard and closes
     * the screen, and the right "save_bank_card" item submits exactly like the form button.
     */
    @Override
    public void configureTitle(boolean isAdd) {
        if (isAdd) {
            getTitleBar().setTitle((CharSequence) getString(R.string.user_add_bank_card_title));
        } else {
            getTitleBar().setTitle((CharSequence) getString(R.string.user_edit_bank_card_title));
        }
        getTitleBar().setLeftView(R.layout.title_left_cancel);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                finishWithTransition(4);
            }
        });
        getTitleBar().addRightViewItem("save_bank_card", createTextSubmitView(getString(R.string.save)), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add bank card
                String cardNumber = binding.etBankCardNo.getText().toString();
                String bankName = binding.etBankName.getText().toString();
                String subBankName = binding.etSubBankName.getText().toString();
                ((BankCardPresenter) presenter).submit(cardNumber, bankName, subBankName, selectedCityName);
            }
        });
    }

    @Override
    public void showBankCard(BankCardModel bankCard) {
        // Inflates the layout here rather than in onCreate, so this call must come before any
        // click, city result or formatter use.
        binding = DataBindingUtil.setContentView(this, R.layout.edit_personal_center_bank_card_activity);
        binding.setBankCard(bankCard);
        // A null card, as in add mode, leaves no city until the user picks one.
        selectedCityName = bankCard != null ? bankCard.accountCity : null;
        binding.setClickHandler(this);
        // Attached to the binding created just above; calling showBankCard again builds a new
        // binding with its own watcher.
        bindCardNumberFormatter(binding.etBankCardNo);
        binding.etBankCardNo.setFocusable(true);
        binding.etBankCardNo.setFocusableInTouchMode(true);
        binding.etBankCardNo.requestFocus();
    }

    @Override
    public void onSaveResult(boolean isAdd) {
        String msg = getString(R.string.user_edit_bank_card_success);
        // In add mode it also opens BankCardActivity before finishing, and shows a different
        // success text.
        if (isAdd) {
            msg = getString(R.string.user_add_bank_card_success);
            startActivity(new Intent(this, BankCardActivity.class));
        }
        showToast(msg);
        // Lets a caller that started this screen for a result see RESULT_OK.
        setResult(RESULT_OK);
        finishWithTransition(4);
    }

    public BankCardPresenter createPresenter() {
        BankCardModel bankCard = null;
        boolean isAdd = true;
        // Only a "status" of "update" selects edit mode with the parcelled "bankCardModel"; a
        // missing or other status means add mode with a null card.
        if (getIntent() != null) {
            String status = getIntent().getStringExtra("status");
            if (!TextUtils.isEmpty(status) && status.equals("update")) {
                isAdd = false;
                bankCard = getIntent().getParcelableExtra("bankCardModel");
            }
        }
        return new BankCardPresenter(getApiClient(), isAdd, bankCard);
    }
    /**
     * Generic hook that delegates to createPresenter.
     */
    public Presenter newPresenter() {
        return createPresenter();
    }
}
