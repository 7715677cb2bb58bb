/*
 * Shows two bottom-anchored filter dialogs, one for an odds range and one for a time window, and
 * each reports the chosen label through a callback. The odds dialog builds labels such as "Odds
 * 1.5-3.0" and parses a label in that form back into its two input fields when it is reopened with
 * it as the title. putTimeRange turns one of the time-window labels into beginTime and endTime
 * millisecond strings on a JSONObject. loadMatchTags fetches tags on the IO dispatcher and hands
 * the list to its callback on the main thread.
 */
package com.melnofen.android.ui.dialog

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnofen.android.adapter.SportsLiveTimeAdapter
import com.melnofen.android.api.bean.MatchlistTagsBean
import com.melnofen.android.api.retrofit.HomeApi
import com.melnofen.android.api.service.ApiRetrofitInterface
import com.melnofen.android.databinding.DialogSportsliveoddsBinding
import com.melnofen.android.databinding.DialogSportslivetimeBinding
import com.melnofen.android.uitls.AppUtils
import com.melnofen.android.uitls.CountryPrefs
import com.melnofen.android.uitls.PrefStore
import com.melnofen.android.uitls.dpToPx
import com.melnofen.android.uitls.getColor
import com.melnofen.android.uitls.getString
import com.melnofen.android.uitls.log
import com.melnofen.androidgsavvggplay.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.text.DecimalFormat
import java.util.Calendar

object SportsDialogUtils {
    /**
     * Normalizes an odds field while the user types; every setText here fires the field's
     * TextWatcher again, and that nested pass ends because the corrected text meets all the
     * checks. Examples: ".5" becomes "1.5"; "1.55" loses its last character and becomes "1.5";
     * "0.5" or unparseable text becomes "1"; "2000" becomes "1000". Empty text is left alone so
     * the field can be cleared.
     */
    private fun clampOddsInput(text: EditText, s: String) {
        if (s.isEmpty()) return
        val dotIndex = s.indexOf(".")
        // A leading dot gets a "1" in front, which keeps the value at or above the 1.0 floor.
        if (dotIndex == 0) {
            val fixed = "1$s"
            text.setText(fixed)
            // Moves the cursor back to the end, since setText would otherwise leave it at the
            // start.
            text.setSelection(text.length())
            return
        }
        // Allows at most one digit after the dot: with "12.34" the dot is at 2 and 2 < 5 - 2, so
        // the last character is dropped.
        if (dotIndex > 0 && dotIndex < s.length - 2) {
            val fixed = s.substring(0, s.length - 1)
            text.setText(fixed)
            text.setSelection(text.length())
            return
        }

        val num = s.toFloatOrNull() ?: 0f
        if (num < 1f) {
            text.setText("1")
            text.setSelection(text.length())
            return
        }
        if (num > 1000f) {
            text.setText("1000")
            text.setSelection(text.length())
            return
        }
    }

    /**
     * Sets beginTime and endTime only when time equals one of the six localized labels checked
     * below; any other label, such as the "all" entry, leaves the object untouched. Apart from
     * "tomorrow" and a weekend that has not started, beginTime is the current time, so the window
     * runs from now.
     */
    fun putTimeRange(jsonObject: JSONObject, time:String){
        if (time == getString(R.string.next_3_hours)) {
            // 获取当前时间
            val nowMillis = System.currentTimeMillis()

            // 加上3小时（3小时 = 3 * 60 * 60 * 1000 毫秒）
            val afterThreeHoursMillis = nowMillis + 3 * 60 * 60 * 1000

            jsonObject.put("beginTime", System.currentTimeMillis().toString())
            jsonObject.put("endTime", afterThreeHoursMillis.toString())
        } else if (time == getString(R.string.next_6_hours)) {
            // 获取当前时间
            val nowMillis = System.currentTimeMillis()

            // 加上6小时（6小时 = 6 * 60 * 60 * 1000 毫秒）
            val afterThreeHoursMillis = nowMillis + 6 * 60 * 60 * 1000

            jsonObject.put("beginTime", System.currentTimeMillis().toString())
            jsonObject.put("endTime", afterThreeHoursMillis.toString())
        } else if (time == getString(R.string.today)) {
            // Resets the calendar to 00:00:00 today. Adding one day then gives the next midnight,
            // the end of today.
            val cal = Calendar.getInstance()
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )

            cal.timeInMillis = cal.timeInMillis + 24 * 60 * 60 * 1000
            log(cal.time.toString())

            jsonObject.put("beginTime", System.currentTimeMillis().toString())
            jsonObject.put("endTime", cal.timeInMillis.toString())

        } else if (time == getString(R.string.tomorrow)) {
            val cal = Calendar.getInstance()
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )
            // Goes two days past today's midnight. beginTime is one day before that, which is the
            // midnight that starts tomorrow.
            cal.timeInMillis = cal.timeInMillis + 24 * 60 * 60 * 1000 * 2
            log(cal.time.toString())

            jsonObject.put("beginTime", (cal.timeInMillis - 24 * 60 * 60 * 1000).toString())
            jsonObject.put("endTime", cal.timeInMillis.toString())
        } else if (time == getString(R.string.next_3_days)) {
            val cal = Calendar.getInstance()
            log(cal.time.toString())
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )
            // The end is midnight four days ahead, so the window covers the rest of today plus the
            // next three full days.
            cal.timeInMillis = cal.timeInMillis + 24 * 60 * 60 * 1000 * 4
            log(cal.time.toString())
            jsonObject.put("beginTime", System.currentTimeMillis().toString())
            jsonObject.put("endTime", cal.timeInMillis.toString())
        } else if (time == getString(R.string.next_7_days)) {
            val cal = Calendar.getInstance()
            log(cal.time.toString())
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )
            // The end is midnight eight days ahead, covering today plus the next seven full days.
            // 24 * 60 * 60 * 1000 * 8 = 691,200,000 still fits in Int.
            cal.timeInMillis = cal.timeInMillis + 24 * 60 * 60 * 1000 * 8
            log(cal.time.toString())
            jsonObject.put("beginTime", System.currentTimeMillis().toString())
            jsonObject.put("endTime", cal.timeInMillis.toString())
        } else if (time == getString(R.string.this_weekend)) {
            val cal = Calendar.getInstance()
            log(cal.time.toString())
            cal.set(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0
            )
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7.
            val today = cal.get(Calendar.DAY_OF_WEEK)
            log("Weekend: " + cal.get(Calendar.DAY_OF_WEEK))
            // Moves to the next Monday 00:00. On Sunday that is 1 day ahead. Otherwise it is 7 -
            // today + 2 days ahead: Friday (6) gives 3 and Monday (2) gives 7. The Long literal
            // keeps this product in Long arithmetic.
            cal.timeInMillis = cal.timeInMillis + (if (today == Calendar.SUNDAY) 1 else 7 - today + 2) * 24 * 60 * 60 * 1000L
            log(cal.time.toString())
            val weekEnd = cal.timeInMillis.toString()
            // The weekend starts three days before that Monday, at Friday 00:00.
            val weekStart = cal.timeInMillis - 24 * 60 * 60 * 1000 * 3
            // When the weekend has already begun, the window starts now rather than at Friday
            // midnight.
            if (weekStart < System.currentTimeMillis()) {
                jsonObject.put("beginTime", System.currentTimeMillis().toString())
            } else {
                jsonObject.put("beginTime", weekStart.toString())
            }

            jsonObject.put("endTime", cal.timeInMillis.toString())
        }
    }

    /**
     * 初步判定按钮状态
     */
    private fun updateOddsButtons(binding: DialogSportsliveoddsBinding) {
        val startOdds = binding.etStart.text.toString().toFloatOrNull() ?: 0f
        val endOdds = binding.etEnd.text.toString().toFloatOrNull() ?: 0f
        // The warning is hidden first so that it clears again once the range becomes valid.
        binding.maximumText.visibility = View.GONE
        val hasInput = startOdds > 0f || endOdds > 0f
        if (hasInput) {
            binding.resetButton.isEnabled = true
            binding.applyButton.isEnabled = true
            binding.resetButton.setTextColor(getColor(R.color.color_292A33))
            binding.applyButton.setTextColor(getColor(R.color.base_font_color_10A310))
            if (startOdds > 0f && endOdds > 0f && startOdds >= endOdds) {
                binding.maximumText.visibility = View.VISIBLE
                binding.applyButton.isEnabled = false
                binding.applyButton.setTextColor(getColor(R.color.color_bdc0c7))

            }
        } else {
            binding.resetButton.isEnabled = false
            binding.applyButton.isEnabled = false
            binding.resetButton.setTextColor(getColor(R.color.color_bdc0c7))
            binding.applyButton.setTextColor(getColor(R.color.color_bdc0c7))
        }
        binding.startCloseButton.visibility = if (startOdds > 0f) View.VISIBLE else View.GONE
        binding.endCloseButton.visibility = if (endOdds > 0f) View.VISIBLE else View.GONE

    }

    /**
     * 赔率弹框
     */
    fun showSportsOddsDialog(
        context: AppCompatActivity,
        title: String, onItemClick: (title: String) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The window is full width, wraps its content and sits at the bottom of the screen. The
        // dismiss listener fires for every way the dialog closes, including Apply and a preset
        // pick.
        val bottomDialog = Dialog(context, R.style.dialog)
        val dialogBinding = DialogSportsliveoddsBinding.bind(
            View.inflate(
                context,
                R.layout.dialog_sportsliveodds,
                null
            )
        )
        bottomDialog.setContentView(dialogBinding.root)
        val params = bottomDialog.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.gravity = Gravity.BOTTOM
        bottomDialog.window?.setWindowAnimations(R.style.BottomDialogAnim)
        bottomDialog.setOnDismissListener {
            onDismiss()
        }
        dialogBinding.closeButton.setOnClickListener {
            bottomDialog.dismiss()
        }
        dialogBinding.closeButton.setOnClickListener {
            bottomDialog.dismiss()
        }
        dialogBinding.startCloseButton.setOnClickListener {
            dialogBinding.etStart.setText("")
        }
        dialogBinding.endCloseButton.setOnClickListener {
            dialogBinding.etEnd.setText("")
        }
        // Clearing both fields fires their watchers, which disables the buttons again through
        // updateOddsButtons.
        dialogBinding.resetButton.setOnClickListener {
            dialogBinding.etStart.setText("")
            dialogBinding.etEnd.setText("")
        }
        // Formats with one fractional digit, so 2 becomes "2.0". Inputs are clamped to at least 1,
        // so the integer part is present.
        val decimalFormat = DecimalFormat(".0")
        dialogBinding.applyButton.setOnClickListener {
            val startOdds = dialogBinding.etStart.text.toString().toFloatOrNull() ?: 0f
            val endOdds = dialogBinding.etEnd.text.toString().toFloatOrNull() ?: 0f
            // Label forms: both values give "Odds 1.5-3.0", only the start gives "Odds>1.5", only
            // the end gives "Odds<3.0", and neither gives "All". The parsing further down expects
            // exactly these forms.
            val mTitle = if (startOdds > 0f && endOdds > 0f) {
                "Odds " + decimalFormat.format(startOdds) + "-" + decimalFormat.format(endOdds)
            } else if (startOdds > 0f) {
                "Odds>" + decimalFormat.format(startOdds)
            } else if (endOdds > 0f) {
                "Odds<" + decimalFormat.format(endOdds)
            } else {
                "All"
            }
            onItemClick(mTitle)
            bottomDialog.dismiss()
        }
        // The watchers are attached before the restored text is set below, so restored values are
        // clamped and the buttons are updated too.
        dialogBinding.etStart.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clampOddsInput(dialogBinding.etStart, s.toString())
                updateOddsButtons(dialogBinding)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        dialogBinding.etEnd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                clampOddsInput(dialogBinding.etEnd, s.toString())
                updateOddsButtons(dialogBinding)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Preset labels. A title equal to one of them is not copied into the input fields.
        val list = listOf(
            "All",
            "Odds<1.2",
            "Odds<1.5",
            "Odds<2.0",
            "Odds<5.0",
            "Odds<10.0",
        )
        dialogBinding.dialogRecycler.layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
            )
        // The adapter receives the current title along with the presets. Picking a preset reports
        // it and closes the dialog.
        dialogBinding.dialogRecycler.adapter =
            SportsLiveTimeAdapter(list, title) { mtitle ->
                onItemClick(mtitle)
                bottomDialog.dismiss()
            }
        // A custom title is split back into the fields. For example, "Odds 1.5-3.0" becomes
        // ["1.5", "3.0"] via the text after the space, and "Odds>1.5" becomes ["1.5", ""].
        if (title.isNotEmpty() && !list.contains(title)) {
            val splitString = if (title.contains(" ") && title.contains("-")) {
                title.split(" ").get(1).split("-")
            } else if (title.contains("<")) {
                listOf("", title.split("<").get(1))
            } else if (title.contains(">")) {
                listOf(title.split(">").get(1), "")
            } else {
                listOf("", "")
            }
            dialogBinding.etStart.setText(splitString[0])
            dialogBinding.etEnd.setText(splitString[1])
        } else {
            // Nothing is written to the fields on this path, so the buttons are set up directly.
            updateOddsButtons(dialogBinding)
        }
        bottomDialog.show()
    }

    fun showSportsTimeDialog(
        context: AppCompatActivity,
        title: String, onItemClick: (title: String) -> Unit
    ) {
        // Holds the label to report. The dismiss listener always passes it on, so closing without
        // a pick reports the title the dialog opened with.
        var mTitle = title
        val bottomDialog = Dialog(context, R.style.dialog)
        val dialogBinding = DialogSportslivetimeBinding.bind(
            View.inflate(
                context,
                R.layout.dialog_sportslivetime,
                null
            )
        )
        bottomDialog.setContentView(dialogBinding.root)
        val params = bottomDialog.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // The dialog has a fixed height of 430 dp, converted to pixels.
        params?.height = 430.dpToPx()
        params?.gravity = Gravity.BOTTOM
        bottomDialog.window?.setWindowAnimations(R.style.BottomDialogAnim)
        bottomDialog.setOnDismissListener {
            onItemClick(mTitle)
        }
        bottomDialog.show()
        dialogBinding.closeButton.setOnClickListener {
            bottomDialog.dismiss()
        }
        // The list is filled in a coroutine on the activity's lifecycle scope after the dialog is
        // already showing. The labels match the ones putTimeRange recognizes, plus an "all" entry.
        context.lifecycleScope.launch {
            dialogBinding.loadingView.hide()
            dialogBinding.dialogRecycler.layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            dialogBinding.dialogRecycler.adapter =
                SportsLiveTimeAdapter(
                    listOf(
                        getString(R.string.filters_all),
                        getString(R.string.next_3_hours),
                        getString(R.string.next_6_hours),
                        getString(R.string.today),
                        getString(R.string.tomorrow),
                        getString(R.string.next_3_days),
                        getString(R.string.next_7_days),
                        getString(R.string.this_weekend),
                    ),
                    mTitle
                ) {
                    // Records the pick before dismissing, so the dismiss listener reports the new
                    // label.
                    mTitle = it
                    bottomDialog.dismiss()
                }
        }

    }


    fun loadMatchTags(
        activity:AppCompatActivity,
        sId: String, apiRetrofitInterface: ApiRetrofitInterface<List<MatchlistTagsBean>>
    ) {
        // Runs on the IO dispatcher so the tag request stays off the main thread. Results go back
        // through withContext(Dispatchers.Main).
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val mCountryCode = CountryPrefs.getCountryCode()
            val allBeans = ArrayList<MatchlistTagsBean>()
            // A null response adds nothing, so only the entry inserted below remains.
            HomeApi.matchlistTags(
                mCountryCode,
                sId
            )?.let {
                allBeans.addAll(it)
            }
            val jsonObject = JSONObject()
            jsonObject.put("sportId", sId)
            jsonObject.put("sportCategoryId", "")
            jsonObject.put("tournamentId", "")
            jsonObject.put("timeZone", AppUtils.getTimeZoneOffset())
            jsonObject.put("showMarket", true)
            jsonObject.put("sortType", 2)
            jsonObject.put("producer", 1)
            jsonObject.put("position", 13)
            jsonObject.put("beginTime", "")
            jsonObject.put("endTime", "")
            jsonObject.put("page", 1)
            jsonObject.put("pageSize", 100)
            // The live count comes from the stored "CurrentLiveNum" value and defaults to 0.
            val nums = PrefStore.getInt2("CurrentLiveNum", 0)
            // Puts the "all live" entry at index 0, ahead of the fetched tags.
            allBeans.add(
                0, MatchlistTagsBean(
                    "#FCE1E1",
                    null,
                    null,
                    null,
                    null,
                    null,
                    getString(R.string.all_live),
                    null,
                    1,
                    nums
                )
            )
            withContext(Dispatchers.Main) {
                if (allBeans.isEmpty()) {
                    apiRetrofitInterface.onFailed("", "")
                } else {
                    apiRetrofitInterface.onSuccess(allBeans)
                }
            }
        }

    }
}
