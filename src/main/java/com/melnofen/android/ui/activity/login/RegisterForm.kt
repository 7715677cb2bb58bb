/*
 * Drives a registration form bound to the given view: name fields, a two-tab gender choice, a
 * birthday, a NIN and an expiry date. The constructor wires every input so that any text change
 * calls changeRegisterEt, and focusing an input hides its error label. Each validateX method reads
 * its fields, shows or hides its error label, and returns whether the field passes. With
 * isShowError false, a method only hides labels and skips the stricter format checks. getFormData
 * packs the raw inputs into a map for submission.
 */
package com.melnofen.android.ui.activity.login

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.melnofen.android.databinding.LayoutRegisterUgBinding
import com.melnofen.android.uitls.ValidationUtils
import com.melnofen.android.uitls.CaseSwapTransformationMethod
import com.melnofen.android.uitls.getColor
import com.melnofen.androidgsavvggplay.R
import logger.logt

/**
 * view must be the root of the register layout, because binding binds directly to it.
 */
class RegisterForm(
    private val view: View,
    val changeRegisterEt:()->Unit
) {
    /**
     * The binding is first touched in init, so it is created during construction.
     */
    private val binding by lazy {
        LayoutRegisterUgBinding.bind(view)
    }

    init {
        binding.root.isVisible = true

        //first name
        bindHintWatcher(binding.etFirstName,binding.tvFirstName)

        //surname
        bindHintWatcher(binding.etSurnameName,binding.tvSurnameName)

        // The day, month and year fields share one error label, so focusing any of the three hides
        // the date error.
        bindHintWatcher(binding.etDay,binding.tvDate)
        bindHintWatcher(binding.etMonth,binding.tvDate)
        bindHintWatcher(binding.etYear,binding.tvDate)

        //nin
        binding.etNin.transformationMethod = CaseSwapTransformationMethod(true)
        bindHintWatcher(binding.etNin,binding.tvNin)
        bindHintWatcher(binding.etDay2,binding.tvDate2)
        bindHintWatcher(binding.etMonth2,binding.tvDate2)
        bindHintWatcher(binding.etYear2,binding.tvDate2)

        // Tab 1 is male and tab 2 is female, matching the gender codes in getFormData. Neither tab
        // is selected until the user clicks one.
        binding.tvMale.setOnClickListener { selectTab(1) }
        binding.tvFemale.setOnClickListener { selectTab(2) }
    }

    /**
     * Any value other than 1 selects female. The isSelected flags set here are what validateGender
     * and getFormData read.
     */
    fun selectTab(tab: Int) {
        if (tab == 1) {
            binding.tvMale.setTextColor(R.color.base_font_color_10A310.getColor())
            binding.tvMale.setBackgroundResource(R.drawable.bg_cdff5d5_r)
            binding.tvMale.isSelected = true

            binding.tvFemale.setTextColor(R.color.color_6A6F7A.getColor())
            binding.tvFemale.setBackgroundResource(R.drawable.bg_edeef0_r)
            binding.tvFemale.isSelected = false
        } else {
            binding.tvMale.setTextColor(R.color.color_6A6F7A.getColor())
            binding.tvMale.setBackgroundResource(R.drawable.bg_edeef0_r)
            binding.tvMale.isSelected = false

            binding.tvFemale.setTextColor(R.color.base_font_color_10A310.getColor())
            binding.tvFemale.setBackgroundResource(R.drawable.bg_cdff5d5_r)
            binding.tvFemale.isSelected = true
        }
    }

    // 为 EditText 绑定通用的 TextWatcher 和焦点监听
    private fun bindHintWatcher(
        editText: EditText,
        hintTextView: TextView
    ) {
        // 文字内容变化时通知外部
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This fires on every text change of every bound field, including changes made in
            // code.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                this@RegisterForm.changeRegisterEt()
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // 获得焦点时隐藏 hintTextView
        editText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                // Focus only hides the label. Losing focus never shows it again; only a validator
                // can.
                hintTextView.isGone = true
            }
        }
    }

    // 验证名字
    fun validateFirstName(isShowError: Boolean): Boolean {
        val tempFirstName = binding.etFirstName.text.toString().trim()
        // The text is trimmed first, so a whitespace-only name counts as empty. A valid name
        // always hides its label, even when isShowError is false.
        val isValid = if (TextUtils.isEmpty(tempFirstName)) {
            if (isShowError) {
                binding.tvFirstName.isVisible = true
            }
            false
        } else {
            binding.tvFirstName.isGone = true
            true
        }

        return isValid
    }

    // 验证姓氏
    fun validateSurname(isShowError: Boolean): Boolean {
        val tempSurname = binding.etSurnameName.text.toString().trim()
        val isValid = if (TextUtils.isEmpty(tempSurname)) {
            if (isShowError) {
                binding.tvSurnameName.isVisible = true
            }
            false
        } else {
            binding.tvSurnameName.isGone = true
            true
        }
        return isValid
    }

    // 验证性别
    fun validateGender(isShowError: Boolean): Boolean {
        val isMale = binding.tvMale.isSelected
        val isFemale = binding.tvFemale.isSelected
        // With no tab clicked, both flags are false and gender is invalid.
        val isValid = if (!isMale && !isFemale) {
            if (isShowError) {
                binding.tvSex.isVisible = true
            }
            false
        } else {
            binding.tvSex.isGone = true
            true
        }
        return isValid
    }

    // 验证生日
    fun validateBirthday(isShowError: Boolean): Boolean {
        val year = binding.etYear.text.toString()
        val month = binding.etMonth.text.toString()
        val day = binding.etDay.text.toString()

        var isError = false

        // The empty check runs whatever isShowError is, and it sets the label text even when the
        // label stays hidden. The range and age checks run only when isShowError is true, so with
        // false any three non-empty fields pass.
        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            isError = true
            binding.tvDate.setText(R.string.date_bitrhday_null)
        } else if (isShowError) {
            // The fields are joined without padding: 1990, 2 and 30 give "1990-2-30". That value
            // passes the range checks (30 ≤ 31) and is then left to isValidDate.
            val birthdayStr = "${year}-${month}-${day}"

            //年份是四位
            //月份不能超过12
            //日期1-31
            //判断是否能转换成Date
            //计算出来的年龄不能小于25

            if (year.length != 4 || year.toInt() < 1900 || month.toInt() > 12 || month.toInt() < 1
                || day.toInt() < 1 || day.toInt() > 31 || !ValidationUtils.isValidDate(birthdayStr)) {
                isError = true
                binding.tvDate.setText(R.string.date_bitrhday_error)
            } else {
                val date1Error = ValidationUtils.getAgeInYears(birthdayStr)
                "date1Error:${date1Error}".logt()

                // A result of -1 from getAgeInYears is treated as a failure. Any age below 25 is
                // also rejected, so 24 fails and 25 passes.
                if (date1Error == -1) {
                    isError = true
                    binding.tvDate.setText(R.string.date_bitrhday_error)
                } else if (date1Error < 25) {
                    isError = true
                    binding.tvDate.setText(R.string.date_bitrhday_error)
                }
            }
        }

        if (isError) {
            if (isShowError) {
                binding.tvDate.isVisible = true
            }
        } else {
            // A passing birthday always hides the label, whatever isShowError is.
            binding.tvDate.isGone = true
        }
        return !isError
    }

    // 验证NIN
    fun validateNin(isShowError: Boolean): Boolean {
        val idNumber = binding.etNin.text.toString().trim()

        var isError = false

        // An empty NIN fails even when isShowError is false. The length and character checks need
        // isShowError.
        if (TextUtils.isEmpty(idNumber)) {
            isError = true
        }
        else {
            if (isShowError) {
                // To pass, the NIN must be exactly 14 characters and contain both a letter and a
                // digit, as judged by containsLetterAndDigit.
                if (idNumber.length != 14 ||
                    !ValidationUtils.containsLetterAndDigit(idNumber)) {
                    isError = true
                }
            }
        }

        if (isError) {
            if (isShowError) {
                binding.tvNin.isVisible = true
            }
        } else {
            binding.tvNin.isGone = true
        }
        return !isError
    }

    // 验证到期日
    fun validateExpiry(isShowError: Boolean): Boolean {
        val year = binding.etYear2.text.toString()
        val month = binding.etMonth2.text.toString()
        val day = binding.etDay2.text.toString()

        var isError = false

        if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
            isError = true
            binding.tvDate2.setText(R.string.date_expiration_null)
        } else if (isShowError) {
            val expiryStr = "${year}-${month}-${day}"

            if (year.length != 4 ||
                year.toInt() < 1900 || month.toInt() > 12 || month.toInt() < 1
                || day.toInt() < 1 || day.toInt() > 31 || !ValidationUtils.isValidDate(expiryStr)) {
                isError = true
                binding.tvDate2.setText(R.string.date_expiration_error)
            } else {
                // In place of an age limit, the expiry date must be in the future according to
                // isFutureDate.
                if (!ValidationUtils.isFutureDate(expiryStr)) {
                    isError = true
                    binding.tvDate2.setText(R.string.date_expiration_error)
                }
            }
        }

        if (isError) {
            if (isShowError) {
                binding.tvDate2.isVisible = true
            }
        } else {
            binding.tvDate2.isGone = true
        }

        return !isError
    }

    fun validateAll(isShowError: Boolean): Boolean {
        // The && operator short-circuits, so checking stops at the first failing field. Labels of
        // later fields are neither shown nor hidden, which means only one error appears at a time,
        // in this order.
        return validateFirstName(isShowError) && validateSurname(isShowError) && validateGender(isShowError)
                && validateBirthday(isShowError) && validateNin(isShowError) && validateExpiry(isShowError)
    }

    /**
     * Dates are sent untrimmed as day/month/year with slashes, whereas validation used
     * year-month-day with dashes. Gender is 2 only when female is selected, so a form with no tab
     * clicked reports 1. The NIN is trimmed and upper-cased.
     */
    fun getFormData(): Map<String, Any> {
        return mapOf(
            "tempFirstName" to binding.etFirstName.text.toString().trim(),
            "tempSurname" to binding.etSurnameName.text.toString().trim(),
            "tempBirthday" to "${binding.etDay.text}/${binding.etMonth.text}/${binding.etYear.text}",
            "gender" to if(binding.tvFemale.isSelected) 2 else 1,
            "ninExpire" to "${binding.etDay2.text}/${binding.etMonth2.text}/${binding.etYear2.text}",
            "tempIdNumber" to binding.etNin.text.toString().trim().uppercase()
        )
    }
}
