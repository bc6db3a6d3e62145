/*
 * Runs a small add and subtract calculator in a dialog that edits the amount shown in a caller's
 * TextView. Digits build firstOperand until plus or minus is pressed, and after that they build
 * secondOperand. compute combines the two, writes the result to the display through showResult and
 * makes that result the new firstOperand. The operator string holds the state: empty while the
 * first number is typed, "+" or "-" while the second is typed, and "=" right after an equals. The
 * finish key doubles as equals; its tag, kept in step with its image, decides whether a press
 * evaluates the pending sum or writes the final value and closes the dialog.
 */
package com.zalmevio.columbus.cost.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.widget.CustomDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CalculatorView {

	/**
	 * Left operand digits, and after a compute the running result; it lives in the outer class, so
	 * it persists across dialogs until reset.
	 */
	StringBuffer firstOperand = new StringBuffer();
	/**
	 * Right operand digits; empty means no second number has been typed since the last operator
	 * key or compute.
	 */
	StringBuffer secondOperand = new StringBuffer();
	CustomDialog dialog;
	TextView display;
	String operator = "";
	Context context;
    CalculatorViewHolder viewHolder;

	public CalculatorView(Context context,TextView display) {
		this.context = context;
		this.display = display;
		// Seeds firstOperand with the display's current text, e.g. 12.5, so typed digits extend
		// that amount unless the display reads exactly 0.
		this.firstOperand.append(this.display.getText().toString());
	}

	public void showCalculator() {

		// Each call makes a new dialog and a new view holder, while the operands and operator stay
		// in the outer fields.
		dialog = new CustomDialog(context);
		View contentView = LayoutInflater.from(context).inflate(R.layout.calculator_view, null);
		viewHolder = new CalculatorViewHolder(contentView);
		dialog.setCustomView(contentView);
		dialog.show();
	}

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener){
        dialog.setOnDismissListener(dismissListener);
    }

	class CalculatorViewHolder implements View.OnClickListener {

        @InjectView(R.id.calculator_number_finish) ImageView numberFinish;
        @InjectView(R.id.calculator_number_plus_layout) LinearLayout numberPlusLayout;
        @InjectView(R.id.calculator_number_minus_layout) LinearLayout numberMinusLayout;


        public CalculatorViewHolder(View view) {
            ButterKnife.inject(this,view);
        }

        /**
         * Does nothing unless both operands hold text. For 12 + 3 the display becomes 15, and
         * firstOperand is reloaded from the display text, so it holds the formatted 15 rather than
         * 15.0, ready to chain. With any other operator neither branch writes a result, but the
         * operands are still reset from the display.
         */
        public void compute() {

			if(!firstOperand.toString().equals("")&&!secondOperand.toString().equals("")) {
				double value1 = Double.parseDouble(firstOperand.toString());
				double value2 = Double.parseDouble(secondOperand.toString());
				if(operator.equals("+")) {
                    showResult(value1+value2);
				}else if(operator.equals("-")){
                    showResult(value1-value2);
				}
				firstOperand.delete(0, firstOperand.length());
				firstOperand.append(display.getText().toString());
				secondOperand.delete(0, secondOperand.length());
			}
		}

        public void showResult(double value){
            // Converts to a plain decimal string and then back to double for each check. Above
            // 9.999999999999999E7, e.g. 50000000 + 60000000, it shows a toast and caps the display
            // at 99999999.99. A negative result such as 5 - 8 shows 0. Otherwise "0.##" keeps at
            // most two decimals and drops trailing zeros, so 0.1 + 0.2 shows 0.3.
            String result = new BigDecimal(value).toPlainString();

            if (Double.parseDouble(result) > 9.999999999999999E7) {
                ((BaseActivity) context).showToast(context.getString(R.string.maximum_amount_exceeded));
                display.setText("99999999.99");
            } else if (Double.parseDouble(result) < 0){
                display.setText("0");
            } else {
                NumberFormat format = new DecimalFormat("0.##");
                display.setText(format.format(Double.parseDouble(result)));
            }
        }

		/**
		 * Appends the key to whichever operand the operator state selects and echoes that operand
		 * on the display. A display of exactly 0 counts as a placeholder and is cleared first, so
		 * 0 then 7 gives 7, not 07. A leading dot becomes 0. so the text still parses. An append
		 * that NumberFormatUtils.isValidAmount rejects is undone by removing the last character.
		 */
		public void inputDigit(String digit) {

			if(operator.equals("")) {

				if(display.getText().toString().equals("0")) {
					firstOperand.delete(0, firstOperand.length());
				}

				if(digit.equals(".") && firstOperand.length() == 0) {
					digit = "0.";
				}
				firstOperand.append(digit);

				if(!NumberFormatUtils.isValidAmount(firstOperand.toString())) {
					firstOperand.delete(firstOperand.length()-1,firstOperand.length());
				}

				display.setText(firstOperand.toString());
			} else if(operator.equals("=")) {
				if(digit.equals(".") && display.getText().toString().equals("0")) {
					digit = "0.";
				}

				if(display.getText().toString().equals("0")) {
					firstOperand.delete(0, firstOperand.length());
				}

				firstOperand.append(digit);
				if(!NumberFormatUtils.isValidAmount(firstOperand.toString())) {
					firstOperand.delete(firstOperand.length()-1,firstOperand.length());
				}
				display.setText(firstOperand.toString());
				operator = "";
			} else {
				if(display.getText().toString().equals("0")) {
					secondOperand.delete(0, secondOperand.length());
				}

				if(digit.equals(".") && secondOperand.length() == 0) {
					digit = "0.";
				}
				secondOperand.append(digit);

				if(!NumberFormatUtils.isValidAmount(secondOperand.toString())) {
					secondOperand.delete(secondOperand.length()-1,secondOperand.length());
				}

				display.setText(secondOperand.toString());
			}

			// Once a second operand exists, the finish key becomes an equals key, and both its
			// image and its tag change together.
			if(!secondOperand.toString().equals("")&&numberFinish.getTag().equals("calculator_number_finish")) {
                numberFinish.setImageResource(R.drawable.calculator_number_equal);
				numberFinish.setTag("calculator_number_equal");
			}
		}

		/**
		 * Removes the last character from the operand being edited; an operand emptied this way
		 * becomes 0, so later parsing still works. With "=" or no operator it edits firstOperand,
		 * and with a pending "+" or "-" and no second digits it returns at once.
		 */
		public void deleteDigit() {

			if(operator.equals("+")||operator.equals("-")) {
				if(secondOperand.toString().equals("")) {
					return;
				}
				secondOperand.delete(secondOperand.length()-1,secondOperand.length());
				if(TextUtils.isEmpty(secondOperand.toString())) {
					secondOperand.append("0");
				}
			} else {
				if(firstOperand.toString().equals("")) {
					return;
				}
				firstOperand.delete(firstOperand.length()-1,firstOperand.length());
				if(TextUtils.isEmpty(firstOperand.toString())) {
					firstOperand.append("0");
				}
			}

			// The display is trimmed separately from the operand, and empty text is shown as 0;
			// for example, a display of 7 becomes 0.
			if(!TextUtils.isEmpty(display.getText())) {
				String str = display.getText().toString().substring(0, display.getText().toString().length()-1);
				if(TextUtils.isEmpty(str)) {
					str = "0";
				}
				display.setText(str);
			}
		}

		/**
		 * Returns to first-operand entry with firstOperand set to 0, clears both operator
		 * highlights and restores the finish image and tag. It leaves the display alone; the clear
		 * key sets the display to 0 itself.
		 */
		public void reset() {
			firstOperand.delete(0, firstOperand.length());
			firstOperand.append("0");
			secondOperand.delete(0, secondOperand.length());
			operator = "";
			numberPlusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
			numberMinusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
			numberFinish.setImageResource(R.drawable.calculator_number_finish);
			numberFinish.setTag("calculator_number_finish");
		}

		@Override
		@OnClick({R.id.calculator_number_1,
                R.id.calculator_number_2,
                R.id.calculator_number_3,
                R.id.calculator_number_4,
                R.id.calculator_number_5,
                R.id.calculator_number_6,
                R.id.calculator_number_7,
                R.id.calculator_number_8,
                R.id.calculator_number_9,
                R.id.calculator_number_0,
                R.id.calculator_number_del,
                R.id.calculator_number_clear,
                R.id.calculator_number_dot,
                R.id.calculator_number_plus,
                R.id.calculator_number_minus,
                R.id.calculator_number_finish_layout})
		public void onClick(View view) {

			switch(view.getId()) {
                case R.id.calculator_number_plus : {

                    // Pressing plus again before any second digit cancels the pending plus and
                    // turns the key back into finish.
                    if (operator.equals("+") && secondOperand.length() == 0) {
                        operator = "";
                        numberFinish.setImageResource(R.drawable.calculator_number_finish);
                        numberFinish.setTag("calculator_number_finish");
                        numberPlusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                        break;
                    }

                    // Any pending sum is evaluated first, so 2 + 3 + shows 5 and keeps 5 as the
                    // first operand for the new plus. If minus is pending with no second number,
                    // compute does nothing and the operator simply switches to plus.
                    compute();

                    // Plus only takes effect when there is a first operand. It highlights its own
                    // key, clears the minus highlight and turns the finish key into equals.
                    if (firstOperand.length() > 0) {
                        operator = "+";
                        numberPlusLayout.setBackgroundColor(context.getResources().getColor(R.color.separation_line));
                        numberMinusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));

                        if (numberFinish.getTag().equals("calculator_number_finish")) {
                            numberFinish.setImageResource(R.drawable.calculator_number_equal);
                            numberFinish.setTag("calculator_number_equal");
                        }
                    }
                    break;
                }
                // Mirrors the plus case, with the roles of the two highlight layouts swapped.
                case R.id.calculator_number_minus: {

                    if (operator.equals("-") && secondOperand.length() == 0) {
                        operator = "";
                        numberMinusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                        numberFinish.setImageResource(R.drawable.calculator_number_finish);
                        numberFinish.setTag("calculator_number_finish");
                        break;
                    }

                    compute();

                    if (firstOperand.length() > 0) {
                        operator = "-";
                        numberPlusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                        numberMinusLayout.setBackgroundColor(context.getResources().getColor(R.color.separation_line));

                        if (numberFinish.getTag().equals("calculator_number_finish")) {
                            numberFinish.setImageResource(R.drawable.calculator_number_equal);
                            numberFinish.setTag("calculator_number_equal");
                        }
                    }
                    break;
                }
                case R.id.calculator_number_finish_layout: {

                    // In finish state the display value is final; showResult normalizes it (e.g.
                    // 12.50 shows as 12.5), then the dialog closes and the state resets for the
                    // next opening.
                    if (numberFinish.getTag().equals("calculator_number_finish")) {
                        // An empty display counts as 0; other text that is not a parseable number
                        // throws NumberFormatException.
                        showResult(TextUtils.isEmpty(display.getText()) ? 0 : Double.parseDouble(display.getText().toString()));
                        dialog.dismiss();
                        reset();
                    } else {
                        // An equals with no second number reuses the first, so 5 + = gives 10.
                        if (secondOperand.toString().equals("")) {
                            secondOperand.delete(0, secondOperand.length());
                            secondOperand.append(firstOperand.toString());
                        }
                        compute();
                        // Setting "=" lets the next digit continue from the result, and the
                        // restored finish tag means the next press closes the dialog with the
                        // result.
                        operator = "=";
                        numberFinish.setImageResource(R.drawable.calculator_number_finish);
                        numberFinish.setTag("calculator_number_finish");
                    }
                    // Both operator highlights are cleared in either branch, since no operator is
                    // pending after finish or equals.
                    numberPlusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                    numberMinusLayout.setBackgroundColor(context.getResources().getColor(R.color.section_background_color));
                    break;
                }
                case R.id.calculator_number_clear: {
                    reset();
                    display.setText("0");
                    break;
                }
                case R.id.calculator_number_del:
                    deleteDigit();
                    break;
                case R.id.calculator_number_1:
                    inputDigit("1");
                    break;

                case R.id.calculator_number_2:
                    inputDigit("2");
                    break;

                case R.id.calculator_number_3:
                    inputDigit("3");
                    break;

                case R.id.calculator_number_4:
                    inputDigit("4");
                    break;

                case R.id.calculator_number_5:
                    inputDigit("5");
                    break;

                case R.id.calculator_number_6:
                    inputDigit("6");
                    break;

                case R.id.calculator_number_7:
                    inputDigit("7");
                    break;

                case R.id.calculator_number_8:
                    inputDigit("8");
                    break;

                case R.id.calculator_number_9:
                    inputDigit("9");
                    break;

                case R.id.calculator_number_0:
                    inputDigit("0");
                    break;

                case R.id.calculator_number_dot:
                    inputDigit(".");
                    break;
            }

		}
	}
}
