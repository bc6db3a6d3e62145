/*
 * Lets the user add a new passenger, or edit or delete an existing one, and sends each action to a
 * contacts endpoint. onCreate injects the views, readEditType picks the mode from the intent, and
 * setupTitleBar fills the form in edit mode and records the starting credential type. Submitting
 * validates the form, then addPassenger or editPassenger posts it, while delete posts through
 * deletePassenger after a confirmation. On success, an add returns the new passenger as the
 * activity result, and an edit or delete also broadcasts the passenger within this app for
 * BookingTrainTicketActivity.
 */
package com.zalmevio.columbus.train.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.columbus.R;
import com.zalmevio.columbus.base.BaseActivity;
import com.zalmevio.columbus.base.JsonRequest;
import com.zalmevio.columbus.common.url.ApiEndpoints;
import com.zalmevio.columbus.common.model.CredentialTypeModel;
import com.zalmevio.columbus.train.model.PassengerModel;
import com.zalmevio.columbus.util.NumberFormatUtils;
import com.zalmevio.columbus.widget.view.ClearEditText;
import com.zalmevio.columbus.widget.view.SelectNumberPickerView;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.request.BaseRequest;
import com.zalmevio.network.response.BaseResponse;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;

import java.util.HashMap;
import java.util.Map;

public class CreatePassengerActivity extends BaseActivity implements View.OnClickListener, RequestListener {
    @InjectView(R.id.create_passenger_name)
    ClearEditText passengerNameEt;
    @InjectView(R.id.create_passenger_id_no_tv)
    TextView passengerIdNoTv;
    @InjectView(R.id.create_passenger_id_no)
    ClearEditText passengerIdNoEt;
    @InjectView(R.id.create_passenger_add_button)
    Button addBtn;
    @InjectView(R.id.delete_passenger_btn)
    Button deleteBtn;

    /**
     * True unless the intent's edit_type is 2. It decides the title, whether the form is
     * prefilled, the exit check and which request submitPassenger sends.
     */
    private boolean isAddMode;
    /**
     * Kept so onRequestSucceeded can tell the replies apart by identity.
     */
    private JsonRequest addRequest, editRequest, deleteRequest;
    /**
     * Holds the values sent in the last edit request. They are copied into passenger only when the
     * server confirms, so a failed edit leaves the stored passenger unchanged.
     */
    private Map<String, Object> editParams;
    /**
     * In add mode addPassenger fills this empty model. In edit mode readEditType replaces it with
     * the model from the intent.
     */
    private PassengerModel passenger = new PassengerModel();
    private String originalIdType;

    private void readEditType() {
        isAddMode = true;
        // Any value other than 2, including a missing extra (default 1), means add mode.
        int editType = getIntent().getIntExtra("edit_type", 1);
        if (editType == 2) {
            isAddMode = false;
        }
        if (!isAddMode) {
            passenger = getIntent().getParcelableExtra("passenger_info");
        }
    }

    /**
     * Runs after ButterKnife.inject and readEditType, because it fills the injected views and
     * branches on the mode. Both the title's confirm item and the in-form button lead to
     * submitPassenger.
     */
    private void setupTitleBar() {
        getTitleBar().setTitle((CharSequence) (isAddMode ? "添加乘车人" : "编辑乘车人"));
        // The left title view replaces the default back action with confirmExit, the same check
        // onBackPressed runs.
        View view = LayoutInflater.from(this).inflate(R.layout.title_left_cancel, null);
        ((TextView) view.findViewById(R.id.cancel)).setText("取消");
        getTitleBar().setLeftView(view);
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });
        getTitleBar().addRightViewItem("confirm_btn", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassenger();
            }
        });
        if (!isAddMode) {
            fillPassengerInfo();
        } else {
            deleteBtn.setVisibility(View.GONE);
        }
        // Read after the form is filled, so in edit mode it holds the passenger's type name, and
        // in add mode the layout's initial text. Only the add-mode exit check uses it.
        originalIdType = passengerIdNoTv.getText().toString().trim();
    }

    /**
     * Leaves at once when nothing has changed, and otherwise asks first. In add mode the form
     * counts as unchanged when name and number are empty and the type text is still the starting
     * one. In edit mode the trimmed fields, with the type name mapped back to a code, are compared
     * against the stored passenger.
     */
    private void confirmExit() {
        String passengerName = passengerNameEt.getText().toString().trim();
        String idNo = passengerIdNoEt.getText().toString().trim();
        String idType = CredentialTypeModel.getCredentialCodeByName(passengerIdNoTv.getText().toString().trim());
        if (isAddMode) {
            if (TextUtils.isEmpty(passengerName) && TextUtils.isEmpty(idNo) && originalIdType.equals(passengerIdNoTv.getText().toString().trim())) {
                finishWithTransition(4);
            } else {
                showDiscardDialog();
            }
        } else {
            if (passenger.name.equals(passengerName) && passenger.credentialType.equals(idType) && passenger.credentialCode.equals(idNo)) {
                finishWithTransition(4);
            } else {
                showDiscardDialog();
            }
        }
    }

    /**
     * Confirming closes without saving; the cancel button is given no listener.
     */
    private void showDiscardDialog() {
        showDialog("是否确认不保存退出?", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishWithTransition(4);
            }
        }, "取消", null);
    }

    private void fillPassengerInfo() {
        addBtn.setText("确认修改");
        passengerNameEt.setText(passenger.name);
        passengerIdNoTv.setText(CredentialTypeModel.getCredentialNameByCode(passenger.credentialType));
        passengerIdNoEt.setText(passenger.credentialCode);
    }

    /**
     * Checks in order for a name, an ID number and, only when the chosen type is the ID card type,
     * a valid ID card number. The first failure shows its toast and nothing is sent.
     */
    private void submitPassenger() {
        String idNo = passengerIdNoEt.getText().toString().trim();
        String idTypeName = passengerIdNoTv.getText().toString().trim();
        if (TextUtils.isEmpty(passengerNameEt.getText().toString().trim())) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idNo)) {
            showToast("请输入证件号码");
        } else if (CredentialTypeModel.ID_CARD.typeName.equals(idTypeName) && !NumberFormatUtils.isIdCard(idNo)) {
            showToast("请填写有效身份证号");
        } else {
            if (isAddMode) {
                addPassenger();
            } else if (passenger != null) {
                editPassenger();
            }
        }
    }

    /**
     * Writes the form into passenger before the request, so the model returned on success already
     * carries these values, and only contactId is added from the reply. type is fixed to "ADU" for
     * every new passenger.
     */
    private void addPassenger() {
        addRequest = new JsonRequest(ApiEndpoints.contactsAdd, "POST");
        passenger.name = passengerNameEt.getText().toString().trim();
        passenger.credentialCode = passengerIdNoEt.getText().toString().trim();
        passenger.credentialType = CredentialTypeModel.getCredentialCodeByName(passengerIdNoTv.getText().toString());
        passenger.type = "ADU";
        Map<String, Object> params = new HashMap<>();
        params.put("credentialCode", passenger.credentialCode);
        params.put("credentialType", passenger.credentialType);
        params.put("name", passenger.name);
        params.put("type", passenger.type);
        addRequest.setParams(params);
        getApiClient().execute(addRequest, this);
    }

    /**
     * Leaves passenger untouched until the reply arrives. The stored contactId identifies the
     * record to update.
     */
    private void editPassenger() {
        editRequest = new JsonRequest(ApiEndpoints.contactsUpdate, "POST");
        String name = passengerNameEt.getText().toString().trim();
        String credentialCode = passengerIdNoEt.getText().toString().trim();
        String credentialType = CredentialTypeModel.getCredentialCodeByName(passengerIdNoTv.getText().toString());
        Map<String, Object> params = new HashMap<>();
        params.put("contactId", passenger.contactId);
        params.put("credentialCode", credentialCode);
        params.put("credentialType", credentialType);
        params.put("name", name);
        editParams = params;
        editRequest.setParams(params);
        getApiClient().execute(editRequest, this);
    }

    /**
     * Sends only the contactId. It is reached only through the confirmation dialog in onClick.
     */
    private void deletePassenger() {
        deleteRequest = new JsonRequest(ApiEndpoints.contactsDelete, "POST");
        Map<String, Object> params = new HashMap<>();
        params.put("contactId", passenger.contactId);
        deleteRequest.setParams(params);
        getApiClient().execute(deleteRequest, this);
    }

    /**
     * The picker gets every type name plus the current one as its starting value. The chosen name
     * goes back into passengerIdNoTv, which submit and confirmExit later map to a credential code.
     */
    private void showCredentialPicker() {
        SelectNumberPickerView picker = new SelectNumberPickerView(CreatePassengerActivity.this,
                CredentialTypeModel.getCredentialTypeNameArray(),
                passengerIdNoTv.getText().toString().trim(), "请选择证件类型");
        picker.setOnValueSelectedListener(new SelectNumberPickerView.OnValueSelectedListener() {
            @Override
            public void onValueSelected(String value) {
                passengerIdNoTv.setText(value);
            }
        });
    }

    @Override
    public void onRequestStart(Request request) {
        onRequestStarted((BaseRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        onRequestProgress((BaseRequest) request, progress, total);
    }

    @Override
    public void handleError(Request request, Response response) {
        onRequestFailed((BaseRequest) request, (BaseResponse) response);
    }

    @Override
    public void handleResponse(Request request, Response response) {
        onRequestSucceeded((BaseRequest) request, (BaseResponse) response);
    }

    public void onRequestStarted(BaseRequest request) {
        // Every request shows the loading indicator; each result handler calls dismissProgress() first to
        // clear it.
        showProgress(true);
    }

    public void onRequestProgress(BaseRequest request, int bytesWritten, int totalSize) {
    }

    /**
     * Dismisses the indicator first for every reply, then acts only on the request it matches.
     */
    public void onRequestSucceeded(BaseRequest request, BaseResponse response) {
        dismissProgress();
        ResultModel result = response.getResult();
        if (request == addRequest) {
            if (result.status == 0) {
                showToast("添加成功");
                Intent intent = new Intent();
                // The new record's contactId is read from the reply's data object. The passenger
                // handed back carries it, so later edits and deletes can address the record.
                passenger.contactId = result.data.getAsJsonObject().get("contactId").getAsString();
                intent.putExtra("new_passenger_model", passenger);
                setResult(RESULT_OK, intent);
                finishWithTransition(4);
            } else {
                showToast(result.message);
            }

        } else if (request == editRequest) {
            if (result.status == 0) {
                showToast("修改成功");
                passenger.name = (String) editParams.get("name");
                passenger.credentialCode = (String) editParams.get("credentialCode");
                passenger.credentialType = (String) editParams.get("credentialType");
                // setPackage limits the broadcast to this app. The same intent is also returned as
                // the activity result.
                Intent intent = new Intent("com.zalmevio.columbus.action.EDIT_PASSENGER_ACTION");
                intent.setPackage(getPackageName());
                intent.putExtra("edit_passenger_model", passenger);
                sendBroadcast(intent);
                setResult(RESULT_OK, intent);
                finishWithTransition(4);
            } else {
                showToast(result.message);
            }

        } else if (request == deleteRequest) {
            if (result.status == 0) {
                showToast("删除成功");
                Intent intent = new Intent("com.zalmevio.columbus.action.DELETE_PASSENGER_ACTION");
                intent.setPackage(getPackageName());
                // The deleted passenger travels as passenger_model, and BookingTrainTicketActivity
                // removes its equal from the booking list.
                intent.putExtra("passenger_model", passenger);
                sendBroadcast(intent);
                setResult(RESULT_OK);
                finishWithTransition(4);
            } else {
                showToast(result.message);
            }

        }
    }

    /**
     * Every failed request, whatever its kind, gets the same generic error toast.
     */
    public void onRequestFailed(BaseRequest request, BaseResponse response) {
        dismissProgress();
        showToast(getString(R.string.abnormal));
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    @OnClick({R.id.create_passenger_add_button, R.id.delete_passenger_btn, R.id.create_passenger_paperwork})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.create_passenger_add_button:
                submitPassenger();
                break;
            case R.id.delete_passenger_btn:
                showDialog("是否确认删除?", "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePassenger();
                    }

                }, "取消", null);
                break;
            case R.id.create_passenger_paperwork:
                showCredentialPicker();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_passager_activity);
        ButterKnife.inject(this);
        // readEditType must come before setupTitleBar, which reads isAddMode and passenger.
        readEditType();
        setupTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the references dropped, a late reply matches none of the three branches and only
        // dismisses the indicator.
        if (addRequest != null) {
            addRequest = null;
        }
        if (editRequest != null) {
            editRequest = null;
        }
        if (deleteRequest != null) {
            deleteRequest = null;
        }
    }

}
