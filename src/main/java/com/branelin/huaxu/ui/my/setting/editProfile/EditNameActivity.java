/*
 * Edits one profile field of the current user, chosen by profileModel.type: 0 name, 1 description,
 * 2 gender, 3 birthday, 4 city, 5 school. initViews loads the user and the Parcelable model, shows
 * only the matching widget, then binds listeners. The right button turns enabled only when the
 * input differs from the stored value. On save, collectInput copies the UI into both
 * profileModel.value and the shared user object, and the request sends the id plus that one field.
 * On success the user is stored, "refresh_user" is posted and the model is returned as the result.
 */
package com.branelin.huaxu.ui.my.setting.editProfile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.network.ApiException;
import app.network.RequestParams;
import app.network.ResultCallback;
import app.api.UserRequest;
import app.common.UserManager;
import app.common.core.util.CursorUtils;
import app.media.DateUtils;
import app.media.EditTextUtils;
import app.media.ToastUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.branelin.huaxu.R;
import com.branelin.huaxu.bean.User;
import com.branelin.huaxu.databinding.ActivityEditNameBinding;
import com.branelin.huaxu.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class EditNameActivity extends BaseActivity<ActivityEditNameBinding> {

 /**
  * Years from now-120 up to now, ascending, backing the year spinner, so a spinner position is
  * also an index here.
  */
 public ArrayList<Integer> yearList;

 /**
  * Created only for type 3 by showBirthdayPicker; stays null for every other type.
  */
 private CalendarView birthdayPicker;

 private EditProfileModel profileModel;

 /**
  * The instance held by UserManager, edited in place, so its fields change before the server
  * confirms.
  */
 private User user;

  /**
   * Gender chosen on screen but not yet committed. collectInput copies it to user.gender only at
   * save time.
   */
  private int pendingGender;

 private void onBackClick(View v) {
  finish();
 }

 private void onSaveClick(View v) {
  // Must run first so the user fields read below already hold the edited values.
  collectInput();
  RequestParams params = new RequestParams();
  // An unknown type falls through the switch, and only the id is sent.
  params.putString("id", user.id + "");
  switch (profileModel.type) {
   case 0: params.putString("name", user.name); break;
   case 1: params.putString("desc", user.description); break;
   case 2:
    params.putString("gender", user.gender + "");
    // For choices 0 and 1 this resends the old genderDesc, because collectInput overwrites
    // genderDesc only for choice 2.
    params.putString("genderDesc", user.genderDesc);
    break;
   // Sent as epoch milliseconds, not as the "yyyy-MM-dd" text kept in profileModel.value.
   case 3: params.putString("birthday", user.birthday + ""); break;
   case 4: params.putString("city", user.city); break;
   case 5: params.putString("school", user.school); break;
  }

  UserRequest.updateUser(params, new ResultCallback() {
   @Override
   public void onSuccess(Object result) {
    finishWithResult(result.toString());
   }

   @Override
   public void onError(ApiException e) {
    ToastUtils.show(e.getErrMsg(), Toast.LENGTH_SHORT);
   }
  });
 }

 private void finishWithResult(String str) {
  Intent intent = new Intent();
  // Hands back the updated model so the caller can show the new value. The argument str is not
  // used.
  intent.putExtra("result", profileModel);
  setResult(RESULT_OK, intent);
  UserManager.saveUser(user);
  LiveEventBus.get("refresh_user").post("");
  finish();
 }

 private void onMaleClick(View v) {

    pendingGender = 0;

  binding.maleIconRight.setVisibility(View.VISIBLE);
  binding.femaleIconRight.setVisibility(View.INVISIBLE);
  binding.customIconRight.setVisibility(View.INVISIBLE);
  binding.etGenderCustom.setVisibility(View.INVISIBLE);


   // Selecting the gender already saved disables saving again.
   binding.rightButton.setEnabled(this.pendingGender != user.gender);

 }

 private void onFemaleClick(View v) {

    pendingGender = 1;

  binding.maleIconRight.setVisibility(View.INVISIBLE);
  binding.femaleIconRight.setVisibility(View.VISIBLE);
  binding.customIconRight.setVisibility(View.INVISIBLE);
  binding.etGenderCustom.setVisibility(View.INVISIBLE);


   binding.rightButton.setEnabled(this.pendingGender != user.gender);

 }

 private void onOtherGenderClick(View v) {

    pendingGender = 2;

  binding.maleIconRight.setVisibility(View.INVISIBLE);
  binding.femaleIconRight.setVisibility(View.INVISIBLE);
  binding.customIconRight.setVisibility(View.VISIBLE);
  // Re-picking "other" when it is already saved leaves the button disabled until the custom text
  // edits it, via the etGenderCustom watcher.
  showOtherGenderInput();

   binding.rightButton.setEnabled(this.pendingGender != user.gender);

 }

 private void onBirthdayChanged(CalendarView view, int year, int month, int dayOfMonth) {
  Calendar calendar = Calendar.getInstance();
  // Month is 0-based in both CalendarView and Calendar. Time of day stays at "now", so the millis
  // include the current clock time.
  calendar.set(year, month, dayOfMonth);
  long timeMills = calendar.getTime().getTime();

  binding.rightButton.setEnabled(timeMills != user.birthday);

  // Written straight to user, not held pending like gender. collectInput later formats it into
  // profileModel.value.
  user.birthday = timeMills;
 }

 private void showBirthdayPicker() {
  yearList = new ArrayList<>();
  Calendar nowCalendar = Calendar.getInstance();
  int nowYear = nowCalendar.get(Calendar.YEAR);
  int mostAge = 120;
  int startYear = nowYear - mostAge;
  // 121 entries: if the current year is Y, index 0 is Y-120 and index 120 is Y.
  for (int i = startYear; i <= nowYear; i++) {
   yearList.add(i);
  }
  ArrayAdapter yearAdapter = new ArrayAdapter(this, R.layout.item_select, yearList);
    binding.spinner.setPrompt(nowYear + "");
    binding.spinner.setAdapter(yearAdapter);
  if (profileModel.value.isEmpty()) {
      // With no stored birthday, the current year (last index) is preselected.
      binding.spinner.setSelection(yearList.size() - 1);
  } else {
   // Stored value is "yyyy-MM-dd"; preselect its year
   String[] array = profileModel.value.split("-");
   // For example "1990-05-03" gives "1990" and its index in yearList.
   int position = yearList.indexOf(Integer.parseInt(array[0]));
      binding.spinner.setSelection(position);
  }

    binding.spinner.setOnItemSelectedListener(new BirthYearSelectedListener());

    binding.calendarBox.setVisibility(View.VISIBLE);
  // Built in code and added to calendarBox. bindListeners must run after this so the date listener
  // can attach.
  birthdayPicker = new CalendarView(this);
  birthdayPicker.setId(R.id.birthday);
  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
   LinearLayout.LayoutParams.MATCH_PARENT,
   LinearLayout.LayoutParams.WRAP_CONTENT);
  birthdayPicker.setLayoutParams(layoutParams);
    binding.calendarBox.addView(birthdayPicker);

    // Compared before setDate below, so getDate still reflects the picker's default date.
    binding.rightButton.setEnabled(birthdayPicker.getDate() != user.birthday);
  if (!profileModel.value.isEmpty()) {
   long timeMills = DateUtils.parseDate(profileModel.value, "yyyy-MM-dd");
   birthdayPicker.setDate(timeMills);
  }
 }


 private void showGenderPicker() {
    binding.genderBox.setVisibility(View.VISIBLE);
    // Seeding from the stored gender means saving without a change resends the same value.
    pendingGender = user.gender;
  if (user.gender == 0) {
      binding.maleIconRight.setVisibility(View.VISIBLE);
  }
  if (user.gender == 1) {
      binding.femaleIconRight.setVisibility(View.VISIBLE);
  }
  if (user.gender == 2) {
      binding.customIconRight.setVisibility(View.VISIBLE);
      binding.etGenderCustom.setVisibility(View.VISIBLE);
      binding.etGenderCustom.setText(user.genderDesc);
   CursorUtils.moveCursorToEnd(binding.etGenderCustom.getText());
  }
 }

 private void showOtherGenderInput() {
    binding.etGenderCustom.setVisibility(View.VISIBLE);
    binding.etGenderCustom.requestFocus();
  // Prefills only when "other" is already saved with a non-empty description; otherwise the field
  // keeps whatever it holds.
  if (user.gender == 2 && !user.genderDesc.isEmpty()) {
      binding.etGenderCustom.setText(user.genderDesc);
   CursorUtils.moveCursorToEnd(binding.etGenderCustom.getText());
  }
 }

 private void setupTitleAndField() {
  switch (profileModel.type) {
   case 0:
    setTitle(getString(R.string.name));
    showEditText(binding.etName);
    break;
   case 1:
    setTitle(getString(R.string.brief_introduction));
    showEditText(binding.etDesc);
    break;
   case 2:
    setTitle(getString(R.string.gender));
    showGenderPicker();
    break;
   case 3:
    setTitle(getString(R.string.birthday));
    showBirthdayPicker();
    break;
   case 4:
    setTitle(getString(R.string.city));
    showEditText(binding.etCity);
    break;
   case 5:
    setTitle(getString(R.string.school));
    showEditText(binding.etSchool);
    break;
  }
 }
 private void bindListeners() {
   binding.backBinding.btnBack.setOnClickListener(v -> onBackClick(v));
   binding.etName.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Each watcher compares against the value passed in by the caller, not the user object.
      binding.rightButton.setEnabled(!s.toString().equals(profileModel.value));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
   });
   binding.etDesc.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      binding.rightButton.setEnabled(!s.toString().equals(profileModel.value));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
   });
   binding.etGenderCustom.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      binding.rightButton.setEnabled(!s.toString().equals(profileModel.value));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
   });
   binding.etCity.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      binding.rightButton.setEnabled(!s.toString().equals(profileModel.value));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
   });
   binding.etSchool.addTextChangedListener(new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      binding.rightButton.setEnabled(!s.toString().equals(profileModel.value));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
   });

    binding.rightButton.setOnClickListener(v -> onSaveClick(v));
    binding.maleBar.setOnClickListener(v -> onMaleClick(v));
    binding.femaleBar.setOnClickListener(v -> onFemaleClick(v));
    binding.customBar.setOnClickListener(v -> onOtherGenderClick(v));


  // Non-null only for type 3, and only because setupTitleAndField ran earlier in initViews.
  if (birthdayPicker != null) {
   birthdayPicker.setOnDateChangeListener((view, year, month, dayOfMonth) -> {
    onBirthdayChanged(view, year, month, dayOfMonth);
   });
  }
 }

 private void collectInput() {
  switch (profileModel.type) {
   case 0:
    String name = binding.etName.getText().toString();
    profileModel.value = name;
    user.name = name;
    break;
   case 1:
    String desc = binding.etDesc.getText().toString();
    profileModel.value = desc;
    user.description = desc;
    break;
   case 2:
    String genderStr = "";

      switch (pendingGender) {
       case 0:
        // Male and female are stored as localized display text. Choice 2 uses the trimmed custom
        // text.
        genderStr = getResources().getString(R.string.male);
        break;
       case 1:
        genderStr = getResources().getString(R.string.female);
        break;
       case 2:
        genderStr = binding.etGenderCustom.getText().toString().trim();
        break;
      }
    profileModel.value = genderStr;

      user.gender = pendingGender;
      if (pendingGender == 2) {
       user.genderDesc = binding.etGenderCustom.getText().toString().trim();
    }

    break;
   case 3:
    // user.birthday was already set by the calendar or the year spinner; here it is only formatted
    // for display.
    profileModel.value = DateUtils.formatDate(user.birthday);
    break;
   case 4:
    String city = binding.etCity.getText().toString();
    profileModel.value = city;
    user.city = city;
    break;
   case 5:
    String school = binding.etSchool.getText().toString();
    profileModel.value = school;
    user.school = school;
    break;
  }
 }


 private void setTitle(String title) {
  binding.tvTitle.setText(title);
 }

 private void showEditText(EditText editText) {
  editText.setVisibility(View.VISIBLE);
  editText.setText(profileModel.value);
  CursorUtils.moveCursorToEnd(editText.getText());
  // The field is prefilled with the current value, the cursor goes to the end and the field takes
  // focus.
  EditTextUtils.focusEditText(editText);
 }

 @Override
 public void initData() {
  layoutId = R.layout.activity_edit_name;
 }

 @Override
 public void initViews() {
  super.initViews();
  user = UserManager.getInstance().getUser();
  profileModel = getIntent().getParcelableExtra("profileModel");
  // Must come before bindListeners, which needs birthdayPicker created.
  setupTitleAndField();
  bindListeners();
 }

 public class BirthYearSelectedListener implements AdapterView.OnItemSelectedListener {
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
   int year = yearList.get(position);
   // When the chosen year is not in the stored date, the calendar jumps to that year and
   // user.birthday is overwritten; picking the current year uses the present moment. Choosing the
   // stored year restores the full stored date. For example, with "1990-05-03", picking 1985 moves
   // to the date parsed from "1985", and picking 1990 returns to 1990-05-03.
   if (profileModel.value.isEmpty() || !profileModel.value.contains(year + "")) {
    Calendar nowCalendar = Calendar.getInstance();
    int nowYear = nowCalendar.get(Calendar.YEAR);
    if (year == nowYear) {
     birthdayPicker.setDate(nowCalendar.getTimeInMillis());
     user.birthday = nowCalendar.getTimeInMillis();
    } else {
     long birthday = DateUtils.parseDate(year + "", "yyyy");
     birthdayPicker.setDate(birthday);
     user.birthday = birthday;
    }
    return;
   }
   long timeMills = DateUtils.parseDate(profileModel.value, "yyyy-MM-dd");
   birthdayPicker.setDate(timeMills);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }
 }

}
