/*
 * Runs the USSD deposit screen: it reads deposit settings from the fragment arguments, lets the
 * user pick a preset amount or type a custom one, and keeps the pay button in step with the chosen
 * amount. The JSON in the arguments is bound once into a grid of preset amounts plus one
 * custom-amount cell, or into a fixed-amount card for the simplified type. Grid taps, keypad input
 * and adapter callbacks all write the shared `amount` field and the selection flags in `items`,
 * which the adapter displays. Tapping pay puts the button into a loading state. It may then show a
 * missed-bonus popup, and it requests the Paystack bank list, whose response opens the bank
 * chooser and restores the button. The `loading` flag decides whether later button updates are
 * applied.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import input.AmountInputListener;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaAmountAdapter;
import com.melnofen.android.adapter.deposit.divider.RecycleGridDivider;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.DensityUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.InputMethodViewNigeria;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.ussd.ChooseYourBankToStartPaymentDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.melnofen.android.widget.dialog.NormalDialog;
import app.navigation.LinkNavigator;
import app.payment.dialog.ConfirmDepositDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import listener.AmountChangeListener;

public class USSDFragment extends BaseFragment implements View.OnClickListener, AmountChangeListener {
  /**
   * Created by the first refreshProductList call and bound to items; it stays null until a
   * non-empty recommended list has been bound.
   */
  public NigeriaAmountAdapter amountAdapter;

  public TextView bonusView;

  public LinearLayout changeMethodLayout;

  /**
   * Read from the arguments in onCreateView and parsed by bindDepositMessages into
   * NigeriaDepositListInfo; when it is blank, nothing is bound.
   */
  public String depositJsonData;

  public TextView paymentTipView;
  /**
   * Page opened when the ad icon is tapped; it comes from the "targetUrl" key of the activity_url
   * JSON.
   */
  public String targetUrl;
  public ImageView bubbleView;

  /**
   * Starts true, so the bubble and the missed-bonus popup stay off unless UserSession reports a
   * user who has not deposited. A deposit-success event sets it back to true.
   */
  public boolean hasDeposited = true;
  /**
   * Threshold from the server, kept as text. When the amount reaches it for a user who has not
   * deposited, the bubble shows. The popup's second button also jumps the amount to this value.
   */
  public String firstDepositSill;

  public LinearLayout errorLayout;

  public TextView errorText;

  public TextView bottomTipsView;

  public LinearLayout tipsLayout;

  /**
   * Set through setTrackValue and handed to the handler in onCreateView, so it has to be set
   * before the view is created.
   */
  public int trackValue;

  /**
   * Missed-bonus popup text split on "&&". It is used only when it has exactly four parts: title,
   * content, first button label and second button label. For example, "A&&B&&C&&D" gives four
   * parts.
   */
  public String[] popupParts;
  public String method;
  public String depositType;
  public TextView depositAmountView;
  public LinearLayout simplifiedLayout;
  /**
   * Backing list shared with amountAdapter: preset RechargeItem entries followed by one
   * RechargeEditItem for a custom amount. The code only clears and refills it in place and never
   * reassigns it, so the adapter always sees the current contents.
   */
  public ArrayList<Object> items = new ArrayList();
  public RecyclerView productList;
  public TextView productDescView;
  public LinearLayout payButtonLayout;
  public LoadingView payLoadingView;
  public TextView payButtonText;
  public TextView errorActionView;
  public InputMethodViewNigeria inputView;
  public ImageView adIconView;
  public String payAmount;
  public String bonusAmount;
  /**
   * Current deposit amount as a whole number. Each selection path writes it, the bank chooser
   * receives it, and values under 100 count as too small to pay.
   */
  public int amount;

  /**
   * Preset amount passed to newInstance. When it is present, bindDepositMessages prefers it over
   * the server defaults.
   */
  public String mPayAmount;
  public String mPayBonus;

  public String mConfigSuffix;

  // Pay button states
  public final int stateInvalid = 3;
  public final int stateReady = 4;
  public final int stateLoading = 5;

  /**
   * While true, setPayButtonState ignores the ready and invalid states. Every caller that wants
   * the button back therefore clears this flag first; only the loading state sets it.
   */
  public boolean loading = false;

  /**
   * Deposit banks filled by ApiHandlePaystackDepositBanksAcc and passed as a string to the bank
   * chooser. If that response has not replaced it, the chooser gets the empty list's text, "[]".
   */
  public ArrayList banks = new ArrayList();

  /**
   * Missed-bonus popup, built once by showPopup and reused on later pay taps.
   */
  public NormalDialog confirmDialog = null;

  /**
   * One-shot flag: the next non-empty onAmountChanged clears it and skips its pay-button update,
   * so the button keeps its loading state while banks are fetched.
   */
  public boolean suppressNextInput = false;
  /**
   * Handles the missed-bonus popup, which only appears after the pay button has entered its
   * loading state. The first button keeps the current amount and goes straight to the bank
   * request. Any other view id is ignored, and the button stays as it is.
   */
  public View.OnClickListener dialogClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      int id = view.getId();
      if (id != R.id.dialog_normal_second_btn_tv) {
        if (id == R.id.dialog_normal_first_btn_tv) {
          USSDFragment.this.confirmDialog.dismiss();
          Api.getPaystackBanks(USSDFragment.this.handler, "ApiHandlerGetPaystackBanks");
          return;
        }
        return;
      }
      // Switch the amount to the first-deposit threshold before paying
      USSDFragment.this.suppressNextInput = true;
      USSDFragment.this.confirmDialog.dismiss();
      USSDFragment.this.payAmount = USSDFragment.this.firstDepositSill;
      // A blank threshold becomes 0.
      USSDFragment.this.amount = Integer.parseInt(MelnofenUtils.isBlank(USSDFragment.this.payAmount) ? "0" : USSDFragment.this.payAmount);
      USSDFragment.this.inputView.setInputValue(USSDFragment.this.firstDepositSill);
      USSDFragment.this.paymentTipView.setVisibility(View.GONE);
      // Same selection change as tapping the custom cell, except the edit item also takes the
      // threshold as its amount. The edit item becomes the selection with its done and error flags
      // cleared, and every preset item is deselected.
      Iterator it = USSDFragment.this.items.iterator();
      while (true) {
        if (!it.hasNext()) {
          break;
        }
        Object next = it.next();
        if (next instanceof RechargeEditItem) {
          RechargeEditItem rechargeEditItem = (RechargeEditItem) next;
          rechargeEditItem.setAmountNum(String.valueOf(USSDFragment.this.amount));
          if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
            rechargeEditItem.setDone(false);
          }
          rechargeEditItem.setSelect(true);
          rechargeEditItem.setError(false);
        }
        if (next instanceof RechargeListInfo.RechargeItem) {
          ((RechargeListInfo.RechargeItem) next).setSelect(false);
        }
      }
      USSDFragment.this.amountAdapter.notifyDataSetChanged();
      // The bank response handler restores the button from the loading state set by the pay tap.
      Api.getPaystackBanks(USSDFragment.this.handler, "ApiHandlerGetPaystackBanks");
    }
  };
  /**
   * Receives taps on grid cells; each cell is identified by its layout id.
   */
  public View.OnClickListener itemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        // Custom cell: it becomes the only selection and the keypad opens. `amount` keeps its old
        // value until keypad input arrives.
        case R.id.item_nigeria_edit_rl:
          USSDFragment.this.paymentTipView.setVisibility(View.GONE);
          Iterator it = USSDFragment.this.items.iterator();
          while (it.hasNext()) {
            Object next = it.next();
            if (next instanceof RechargeEditItem) {
              RechargeEditItem rechargeEditItem = (RechargeEditItem) next;
              if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
                rechargeEditItem.setDone(false);
              }
              rechargeEditItem.setSelect(true);
              rechargeEditItem.setError(false);
            }
            if (next instanceof RechargeListInfo.RechargeItem) {
              ((RechargeListInfo.RechargeItem) next).setSelect(false);
            }
          }
          USSDFragment.this.amountAdapter.notifyDataSetChanged();
          USSDFragment.this.inputView.setVisibility(View.VISIBLE);
          return;
        case R.id.item_nigeria_normal_rl:
          USSDFragment.this.paymentTipView.setVisibility(View.GONE);
          // The tag holds the tapped preset, which is matched by id. bindDepositMessages sets each
          // id to the item's list index, so tapping the third preset (id 2) selects only that item
          // and sets amount to its real price.
          RechargeListInfo.RechargeItem rechargeItem = (RechargeListInfo.RechargeItem) view.getTag();
          boolean editWasSelected = false;
          Iterator it2 = USSDFragment.this.items.iterator();
          while (it2.hasNext()) {
            Object next = it2.next();
            if (next instanceof RechargeEditItem) {
              RechargeEditItem rechargeEditItem = (RechargeEditItem) next;
              if (rechargeEditItem.isSelect()) {
                editWasSelected = true;
              }
              rechargeEditItem.setSelect(false);
              rechargeEditItem.setError(false);
            }
            if (next instanceof RechargeListInfo.RechargeItem) {
              RechargeListInfo.RechargeItem listItem = (RechargeListInfo.RechargeItem) next;
              if (rechargeItem.getId() == listItem.getId()) {
                listItem.setSelect(true);
                USSDFragment.this.amount = listItem.getRealPrice();
              } else {
                listItem.setSelect(false);
              }
            }
          }
          // The keypad is hidden only when the selection moves away from the custom cell;
          // switching between presets leaves it as it is.
          if (editWasSelected) {
            USSDFragment.this.inputView.setVisibility(View.GONE);
          }
          USSDFragment.this.amountAdapter.notifyDataSetChanged();
          return;
        default:
          return;
      }
    }
  };

  /**
   * Receives digits from the keypad view and mirrors them into amount and into the custom cell.
   */
  public AmountInputListener inputListener = new AmountInputListener() {
    @Override
    public void onInputChanged(String input) {
      // The text also goes into the last entry of items, which bindDepositMessages always makes
      // the edit item. Blank input or "0" gives amount 0. Any exception is logged with code 114,
      // and the grid is then not refreshed.
      try {
        USSDFragment.this.inputView.setInputValue(input);
        if (MelnofenUtils.isBlank(input) || input.equals("0")) {
          USSDFragment.this.amount = 0;
          if (USSDFragment.this.items.size() > 0) {
            Object lastItem = USSDFragment.this.items.get(USSDFragment.this.items.size() - 1);
            if (lastItem instanceof RechargeEditItem) {
              ((RechargeEditItem) lastItem).setAmountNum(input);
            }
          }
        } else {
          USSDFragment.this.amount = Integer.parseInt(input);
          if (USSDFragment.this.items.size() > 0) {
            Object lastItem = USSDFragment.this.items.get(USSDFragment.this.items.size() - 1);
            if (lastItem instanceof RechargeEditItem) {
              ((RechargeEditItem) lastItem).setAmountNum(input);
            }
          }
        }
        USSDFragment.this.amountAdapter.notifyDataSetChanged();
      } catch (Exception e) {
        MelnofenUtils.logException(e, 114);
      }
    }

    @Override
    public void onInputFinished() {
      USSDFragment.this.inputView.setVisibility(View.GONE);
      // 100 is the smallest accepted amount. For example, 50 shows the tip and marks the custom
      // cell as an error, while 100 clears both.
      if (USSDFragment.this.amount < 100) {
        USSDFragment.this.paymentTipView.setVisibility(View.VISIBLE);
        Iterator it = USSDFragment.this.items.iterator();
        while (it.hasNext()) {
          Object next = it.next();
          if (next instanceof RechargeEditItem) {
            ((RechargeEditItem) next).setError(true);
          }
        }
      } else {
        USSDFragment.this.paymentTipView.setVisibility(View.GONE);
        Iterator it = USSDFragment.this.items.iterator();
        while (it.hasNext()) {
          Object next = it.next();
          if (next instanceof RechargeEditItem) {
            ((RechargeEditItem) next).setError(false);
          }
        }
      }
      USSDFragment.this.amountAdapter.notifyDataSetChanged();
    }
  };

  /**
   * The keys written here must match those read in onCreateView. payAmount and payBonus are stored
   * under "mPayAmount" and "mPayBonus".
   */
  public static USSDFragment newInstance(String method, String depositType, String depositJsonData, String payAmount, String payBonus, String configSuffix) {
    Bundle bundle = new Bundle();
    USSDFragment fragment = new USSDFragment();
    bundle.putString("method", method);
    bundle.putString("depositType", depositType);
    bundle.putString("depositJsonData", depositJsonData);
    bundle.putString("mPayAmount", payAmount);
    bundle.putString("mPayBonus", payBonus);
    bundle.putString("mConfigSuffix", configSuffix);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Response to the getPaystackDepositBanks call started in onCreateView. A transport failure is
   * ignored without any message, and a result other than 1 shows the server info as a toast.
   * Non-empty data replaces banks; empty data only shows the info text, if there is any.
   */
  public void ApiHandlePaystackDepositBanksAcc(Message message) {
    if (message.arg1 != Api.API_OK) {
      return;
    }
    MelnofenResponse response = (MelnofenResponse) message.obj;
    if (response.result != 1) {
      if (!MelnofenUtils.isBlank(response.info)) {
        ToastUtils.showToast(response.info);
      }
      return;
    }
    ArrayList data = (ArrayList) response.data;
    if (data != null && data.size() > 0) {
      this.banks.clear();
      this.banks = data;
    } else {
      if (MelnofenUtils.isBlank(response.info)) {
        return;
      }
      ToastUtils.showToast(response.info);
    }
  }

  /**
   * Response to the pay flow's bank request. Every path clears loading and sets the ready state
   * with the current amount, because the button was left loading. Non-empty data opens
   * ChooseYourBankToStartPaymentDialog with the amount, the returned list text and the banks text,
   * but only while a fragment manager is available. Any other outcome shows the server info in a
   * ConfirmDepositDialog, or in a toast when no activity is attached.
   */
  public void ApiHandlerGetPaystackBanks(Message message) {
    if (message.arg1 != Api.API_OK) {
      this.loading = false;
      setPayButtonState(this.stateReady, String.valueOf(this.amount));
      return;
    }
    MelnofenResponse response = (MelnofenResponse) message.obj;
    if (response.result == 1) {
      ArrayList data = (ArrayList) response.data;
      if (data != null && data.size() > 0) {
        DialogFragment chooseYourBankToStartPaymentDialog = ChooseYourBankToStartPaymentDialog.newInstance(this.amount, data.toString(), this.banks.toString());
        if (getFragmentManager() != null) {
          chooseYourBankToStartPaymentDialog.show(getFragmentManager(), "chooseYourBankToStartPaymentDialog");
        }
      } else if (!MelnofenUtils.isBlank(response.info)) {
        if (getActivity() != null) {
          ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
          confirmDepositDialog.setContentText(response.info);
          confirmDepositDialog.show();
        } else {
          ToastUtils.showToast(response.info);
        }
      }
      this.loading = false;
      setPayButtonState(this.stateReady, String.valueOf(this.amount));
      return;
    }
    this.loading = false;
    setPayButtonState(this.stateReady, String.valueOf(this.amount));
    if (!MelnofenUtils.isBlank(response.info)) {
      if (getActivity() != null) {
        ConfirmDepositDialog confirmDepositDialog = new ConfirmDepositDialog(getActivity());
        confirmDepositDialog.setContentText(response.info);
        confirmDepositDialog.show();
      } else {
        ToastUtils.showToast(response.info);
      }
    }
  }

  /**
   * Amount callback from the adapter, which gets this fragment as its AmountChangeListener. The
   * value must be digits, because Integer.valueOf parses it. For example, with a threshold of
   * "500" and no deposit yet, "600" enables pay and shows the bubble, while "80" disables pay and
   * hides the bubble.
   */
  @Override
  public void onAmountChanged(String value) {
    if (!TextUtils.isEmpty(value)) {
      // Consumes the one-shot flag set by the popup's second button. The amount and bubble below
      // are still updated.
      if (this.suppressNextInput) {
        this.suppressNextInput = false;
      } else if (Integer.valueOf(value).intValue() >= 100) {
        this.loading = false;
        setPayButtonState(this.stateReady, value);
      } else {
        this.loading = false;
        setPayButtonState(this.stateInvalid, value);
      }
      this.amount = Integer.valueOf(value).intValue();
      // The bubble shows only when the threshold is set, the amount reaches it, and the user has
      // not deposited.
      if (MelnofenUtils.isBlank(this.firstDepositSill) || this.amount < Integer.parseInt(this.firstDepositSill)) {
        this.bubbleView.setVisibility(View.GONE);
      } else if (!this.hasDeposited) {
        this.bubbleView.setVisibility(View.VISIBLE);
      } else {
        this.bubbleView.setVisibility(View.GONE);
      }
    } else {
      // Empty text counts as zero: pay is disabled and shows "0".
      this.loading = false;
      setPayButtonState(this.stateInvalid, "0");
      this.amount = 0;
      this.bubbleView.setVisibility(View.GONE);
    }
  }

  /**
   * Chooses one of three layouts from depositType: "simplifiedDeposit", "RegisterNewerDeposit", or
   * the default grid. It returns without changes when the JSON is blank, fails to parse, or has no
   * messages.
   */
  public void bindDepositMessages() {
    if (MelnofenUtils.isBlank(this.depositJsonData)) {
      return;
    }
    NigeriaDepositListInfo nigeriaDepositListInfo = (NigeriaDepositListInfo) JSON.parseObject(this.depositJsonData, NigeriaDepositListInfo.class);
    if (nigeriaDepositListInfo == null) {
      return;
    }
    NigeriaDepositListInfo.MessagesBean messages = nigeriaDepositListInfo.getMessages();
    if (messages == null) {
      return;
    }
    String payText = "0";
    String amountText = "0";
    // Simplified layout: a fixed amount card with no grid. The passed-in amount and bonus are used
    // only when both are present; otherwise the payAmount and bonusAmount keys of first_deposit
    // are used. A blank first_deposit returns before the pay button is set.
    if (!MelnofenUtils.isBlank(this.depositType) && this.depositType.equals("simplifiedDeposit")) {
      this.productDescView.setText(getResources().getString(R.string.you_will_receive));
      this.tipsLayout.setVisibility(View.GONE);
      this.simplifiedLayout.setVisibility(View.VISIBLE);
      this.productList.setVisibility(View.GONE);
      String first_deposit = messages.getFirst_deposit();
      if (MelnofenUtils.isBlank(first_deposit)) {
        return;
      }
      JSONObject firstDeposit = JSON.parseObject(first_deposit);
      if (!MelnofenUtils.isBlank(this.mPayAmount) && !MelnofenUtils.isBlank(this.mPayBonus)) {
        this.payAmount = this.mPayAmount;
        this.bonusAmount = this.mPayBonus;
      } else {
        this.payAmount = firstDeposit.getString("payAmount");
        this.bonusAmount = firstDeposit.getString("bonusAmount");
      }
      try {
        if (!TextUtils.isEmpty(this.bonusAmount)) {
          // A bonus range "a-b" is split on "-" and each end formatted; only the first two pieces
          // are used. For example, "100-500" gives both ends joined by "  -  " and followed by "
          // BONUS".
          if (this.bonusAmount.contains("-")) {
            String[] bonusRange = this.bonusAmount.split("-");
            this.bonusView.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusRange[0]).floatValue(), "#,##0") + "  -  " + MelnofenUtils.formatFloatWithPattern(Float.valueOf(bonusRange[1]).floatValue(), "#,##0") + " BONUS");
          } else {
            this.bonusView.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(this.bonusAmount).floatValue(), "#,##0") + " BONUS");
          }
        }
        this.depositAmountView.setText(MelnofenUtils.formatFloatWithPattern(Float.valueOf(this.payAmount).floatValue(), "#,##0"));
      } catch (Exception e) {
        MelnofenUtils.logException(e, 115);
        this.bonusView.setText(String.format("%s " + getResources().getString(R.string.bonus), MelnofenUtils.isBlank(this.bonusAmount) ? "" : this.bonusAmount));
        this.depositAmountView.setText(MelnofenUtils.isBlank(this.payAmount) ? "" : this.payAmount);
      }
      this.loading = false;
      if (!MelnofenUtils.isBlank(this.payAmount)) {
        payText = this.payAmount;
      }
      setPayButtonState(this.stateReady, payText);
      if (!MelnofenUtils.isBlank(this.payAmount)) {
        amountText = this.payAmount;
      }
      // The amount is read with parseInt, so payAmount must be whole-number text here; blank text
      // gives 0.
      this.amount = Integer.parseInt(amountText);
      return;
    }
    // Same as the default grid below, with one addition: a passed-in amount preselects the custom
    // cell with that value.
    if (!MelnofenUtils.isBlank(this.depositType) && this.depositType.equals("RegisterNewerDeposit")) {
      this.productDescView.setText(getResources().getString(R.string.amount));
      this.tipsLayout.setVisibility(View.VISIBLE);
      this.productList.setVisibility(View.VISIBLE);
      this.simplifiedLayout.setVisibility(View.GONE);
      String recommended_deposit_amount = messages.getRecommended_deposit_amount();
      String activity_url = messages.getActivity_url();
      String tips = messages.getTips();
      // activity_url holds JSON whose "url" is the icon image and whose "targetUrl" is opened on
      // tap.
      if (!TextUtils.isEmpty(activity_url)) {
        this.adIconView.setVisibility(View.VISIBLE);
        JSONObject activity = JSON.parseObject(activity_url);
        String imageUrl = activity.getString("url");
        this.targetUrl = activity.getString("targetUrl");
        ((RequestBuilder) Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.adIconView);
      } else {
        this.adIconView.setVisibility(View.GONE);
      }
      if (!TextUtils.isEmpty(recommended_deposit_amount)) {
        List<RechargeListInfo.RechargeItem> recommendedItems = JSON.parseArray(recommended_deposit_amount, RechargeListInfo.RechargeItem.class);
        if (recommendedItems != null && recommendedItems.size() > 0) {
          // Index-based ids let itemClickListener match a tapped preset back to its position.
          for (int i = 0; i < recommendedItems.size(); i++) {
            recommendedItems.get(i).setId(i);
          }
          // Preselect the first item marked "HOT", otherwise the first item
          boolean hotFound = false;
          for (int i = 0; i < recommendedItems.size(); i++) {
            if (!TextUtils.isEmpty(recommendedItems.get(i).getRemark()) && recommendedItems.get(i).getRemark().equals("HOT")) {
              recommendedItems.get(i).setSelect(true);
              this.amount = recommendedItems.get(i).getRealPrice();
              hotFound = true;
              break;
            }
          }
          if (!hotFound) {
            recommendedItems.get(0).setSelect(true);
            this.amount = recommendedItems.get(0).getRealPrice();
          }
          // Rebuilt in place as presets followed by one edit item, so the edit item is always
          // last, as onInputChanged expects. For example, three presets give four cells, with the
          // edit item at index 3.
          this.items.clear();
          this.items.addAll(recommendedItems);
          this.items.add(new RechargeEditItem());
          refreshProductList();
        }
      }
      if (!MelnofenUtils.isBlank(tips)) {
        String text = JSON.parseObject(tips, TipsBeanInfo.class).getText();
        if (!MelnofenUtils.isBlank(text)) {
          // The tips text is split on "#" by splitToLines before it is shown.
          String lines = MelnofenUtils.splitToLines(text, "#");
          if (!MelnofenUtils.isBlank(lines)) {
            this.bottomTipsView.setText(lines);
          }
        }
      }
      // Applies the same custom-cell selection as the popup's second button, using the passed-in
      // amount. The adapter can still be null here when no recommended list was bound.
      if (!MelnofenUtils.isBlank(this.mPayAmount)) {
        this.payAmount = this.mPayAmount;
        this.loading = false;
        if (!MelnofenUtils.isBlank(this.payAmount)) {
          payText = this.payAmount;
        }
        setPayButtonState(this.stateReady, payText);
        if (!MelnofenUtils.isBlank(this.payAmount)) {
          amountText = this.payAmount;
        }
        this.amount = Integer.parseInt(amountText);
        this.inputView.setInputValue(this.mPayAmount);
        this.paymentTipView.setVisibility(View.GONE);
        Iterator<Object> it = this.items.iterator();
        while (true) {
          if (!it.hasNext()) {
            break;
          }
          Object next = it.next();
          if (next instanceof RechargeEditItem) {
            RechargeEditItem rechargeEditItem = (RechargeEditItem) next;
            rechargeEditItem.setAmountNum(String.valueOf(this.amount));
            if (rechargeEditItem.isSelect() && rechargeEditItem.isDone()) {
              rechargeEditItem.setDone(false);
            }
            rechargeEditItem.setSelect(true);
            rechargeEditItem.setError(false);
          }
          if (next instanceof RechargeListInfo.RechargeItem) {
            ((RechargeListInfo.RechargeItem) next).setSelect(false);
          }
        }
        if (this.amountAdapter != null) {
          this.amountAdapter.notifyDataSetChanged();
        }
      }
      // Assigned after amount is final, so the bubble check uses the selected amount. For example,
      // a HOT price of 1000 with a threshold of "500" shows the bubble for a user who has not
      // deposited.
      this.firstDepositSill = messages.getFirstDepositSill();
      if (!this.hasDeposited) {
        if (!MelnofenUtils.isBlank(messages.getDepositButtonBubble()) && !MelnofenUtils.isBlank(this.firstDepositSill)) {
          if (this.amount >= Integer.parseInt(this.firstDepositSill)) {
            this.bubbleView.setVisibility(View.VISIBLE);
          } else {
            this.bubbleView.setVisibility(View.GONE);
          }
          // The image is loaded even when the bubble starts hidden, so later amount changes only
          // need to toggle its visibility.
          Glide.with(this).load(messages.getDepositButtonBubble()).into(this.bubbleView);
        } else {
          this.bubbleView.setVisibility(View.GONE);
        }
      } else {
        this.bubbleView.setVisibility(View.GONE);
      }
      String depositMissBonusPopup = messages.getDepositMissBonusPopup();
      // Kept only when it contains "&&"; the pay handler also requires exactly four parts.
      if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
        this.popupParts = depositMissBonusPopup.split("&&");
      }
      return;
    }
    // Default grid: the same binding as the RegisterNewerDeposit branch, without the passed-in
    // amount.
    this.productDescView.setText(getResources().getString(R.string.amount));
    this.tipsLayout.setVisibility(View.VISIBLE);
    this.productList.setVisibility(View.VISIBLE);
    this.simplifiedLayout.setVisibility(View.GONE);
    String recommended_deposit_amount = messages.getRecommended_deposit_amount();
    String activity_url = messages.getActivity_url();
    String tips = messages.getTips();
    if (!TextUtils.isEmpty(activity_url)) {
      this.adIconView.setVisibility(View.VISIBLE);
      JSONObject activity = JSON.parseObject(activity_url);
      String imageUrl = activity.getString("url");
      this.targetUrl = activity.getString("targetUrl");
      ((RequestBuilder) Glide.with(this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).into(this.adIconView);
    } else {
      this.adIconView.setVisibility(View.GONE);
    }
    if (!TextUtils.isEmpty(recommended_deposit_amount)) {
      List<RechargeListInfo.RechargeItem> recommendedItems = JSON.parseArray(recommended_deposit_amount, RechargeListInfo.RechargeItem.class);
      if (recommendedItems != null && recommendedItems.size() > 0) {
        for (int i = 0; i < recommendedItems.size(); i++) {
          recommendedItems.get(i).setId(i);
        }
        // Preselect the first item marked "HOT", otherwise the first item
        boolean hotFound = false;
        for (int i = 0; i < recommendedItems.size(); i++) {
          if (!TextUtils.isEmpty(recommendedItems.get(i).getRemark()) && recommendedItems.get(i).getRemark().equals("HOT")) {
            recommendedItems.get(i).setSelect(true);
            this.amount = recommendedItems.get(i).getRealPrice();
            hotFound = true;
            break;
          }
        }
        if (!hotFound) {
          recommendedItems.get(0).setSelect(true);
          this.amount = recommendedItems.get(0).getRealPrice();
        }
        this.items.clear();
        this.items.addAll(recommendedItems);
        this.items.add(new RechargeEditItem());
        refreshProductList();
      }
    }
    if (!MelnofenUtils.isBlank(tips)) {
      String text = JSON.parseObject(tips, TipsBeanInfo.class).getText();
      if (!MelnofenUtils.isBlank(text)) {
        String lines = MelnofenUtils.splitToLines(text, "#");
        if (!MelnofenUtils.isBlank(lines)) {
          this.bottomTipsView.setText(lines);
        }
      }
    }
    this.firstDepositSill = messages.getFirstDepositSill();
    if (!this.hasDeposited) {
      if (!MelnofenUtils.isBlank(messages.getDepositButtonBubble()) && !MelnofenUtils.isBlank(this.firstDepositSill)) {
        if (this.amount >= Integer.parseInt(this.firstDepositSill)) {
          this.bubbleView.setVisibility(View.VISIBLE);
        } else {
          this.bubbleView.setVisibility(View.GONE);
        }
        Glide.with(this).load(messages.getDepositButtonBubble()).into(this.bubbleView);
      } else {
        this.bubbleView.setVisibility(View.GONE);
      }
    } else {
      this.bubbleView.setVisibility(View.GONE);
    }
    String depositMissBonusPopup = messages.getDepositMissBonusPopup();
    if (!MelnofenUtils.isBlank(depositMissBonusPopup) && depositMissBonusPopup.contains("&&")) {
      this.popupParts = depositMissBonusPopup.split("&&");
    }
  }

  /**
   * Applies one of three button states. Ready enables the button with white text; invalid shows
   * the same label in grey and disables it; both are skipped while loading. Loading sets the flag,
   * shows the spinner, disables the button and ignores value, so callers pass null. The label
   * template depends on whether depositType is "simplifiedDeposit". The value "0" is shown as is;
   * any other value is parsed as a float and formatted with "#,##0", so it must be numeric.
   */
  public final void setPayButtonState(int state, String value) {
    int invalidState = this.stateInvalid;
    String formatted = "0";
    if (state != invalidState) {
      int readyState = this.stateReady;
      if (state == readyState) {
        if (!this.loading) {
          this.payLoadingView.setVisibility(View.GONE);
          if (!MelnofenUtils.isBlank(this.depositType) && this.depositType.equals("simplifiedDeposit")) {
            this.payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_all_area_pay), !value.equals(formatted) ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value), "#,##0") : formatted));
          } else {
            this.payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_kenya_item_pay), !value.equals(formatted) ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value), "#,##0") : formatted));
          }
          this.payButtonText.setTextColor(getResources().getColor(R.color.white));
          this.payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
          this.payButtonLayout.setEnabled(true);
        }
      } else if (state == this.stateLoading) {
        this.loading = true;
        this.payLoadingView.setVisibility(View.VISIBLE);
        this.payButtonText.setText(getResources().getString(R.string.loading));
        this.payButtonText.setTextColor(getResources().getColor(R.color.white));
        this.payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
        this.payButtonLayout.setEnabled(false);
      }
    } else if (!this.loading) {
      this.payLoadingView.setVisibility(View.GONE);
      if (MelnofenUtils.isBlank(this.depositType) || !this.depositType.equals("simplifiedDeposit")) {
        TextView textView = this.payButtonText;
        String template = getResources().getString(R.string.string_deposit_kenya_item_pay);
        if (!value.equals("0")) {
          formatted = MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value), "#,##0");
        }
        textView.setText(String.format(template, formatted));
      } else {
        TextView textView = this.payButtonText;
        String template = getResources().getString(R.string.string_deposit_all_area_pay);
        if (!value.equals("0")) {
          formatted = MelnofenUtils.formatFloatWithPattern(Float.parseFloat(value), "#,##0");
        }
        textView.setText(String.format(template, formatted));
      }
      this.payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
      this.payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
      this.payButtonLayout.setEnabled(false);
    }
  }

  /**
   * The first call creates the adapter over items with a 3-column grid and a 10dp divider. Later
   * calls only notify the existing adapter, since items is changed in place.
   */
  public final void refreshProductList() {
    NigeriaAmountAdapter nigeriaAmountAdapter = this.amountAdapter;
    if (nigeriaAmountAdapter == null) {
      this.amountAdapter = new NigeriaAmountAdapter(getActivity(), this.itemClickListener, this.items, this);
      GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
      this.productList.addItemDecoration(new RecycleGridDivider(DensityUtils.dp2px(MyApp.instance, 10.0f)));
      this.productList.setLayoutManager(gridLayoutManager);
      this.productList.setAdapter(this.amountAdapter);
      return;
    }
    nigeriaAmountAdapter.notifyDataSetChanged();
  }

  /**
   * Builds the dialog on the first call only, so popupParts are read once. The caller has already
   * checked that there are exactly four parts.
   */
  public final void showPopup() {
    if (getActivity() == null) {
      return;
    }
    if (this.confirmDialog == null) {
      NormalDialog confirmDialog = new NormalDialog(getActivity(), this.dialogClickListener);
      this.confirmDialog = confirmDialog;
      confirmDialog.setTitleLabel(this.popupParts[0]);
      this.confirmDialog.setContentText(this.popupParts[1]);
      this.confirmDialog.setFirstButtonText(this.popupParts[2]);
      this.confirmDialog.setSecondButtonText(this.popupParts[3]);
    }
    this.confirmDialog.show();
  }

  /**
   * Handles the ad icon, the two change-method views and the pay button. The change-method views
   * only post EventBus messages for another component to act on.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ad_nigeria_icon_iv:
        LinkNavigator.openWebPage(getActivity(), this.targetUrl);
        return;
      case R.id.change_method_ll:
        Message message = new Message();
        message.what = EventBusAction.NG_CHANGE_PAY_METHOD;
        EventBusUtils.sendEvent(message);
        return;
      case R.id.item_nigeria_deposit_title_error_atv:
        Message message2 = new Message();
        message2.what = EventBusAction.NG_CHANGE_PAY_METHOD_WITH_TIPS;
        EventBusUtils.sendEvent(message2);
        return;
      case R.id.nigeria_pay_btn_ll:
        AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
        // The loading state is set before branching, so the button stays disabled while the popup
        // is open or banks are being fetched.
        setPayButtonState(this.stateLoading, null);
        int visibility = this.bubbleView.getVisibility();
        // Users without a deposit who are below the bonus threshold get the missed-bonus popup first
        if (getActivity() != null && !this.hasDeposited && visibility == 8 && this.popupParts != null && this.popupParts.length == 4 && !MelnofenUtils.isBlank(this.firstDepositSill)) {
          showPopup();
          return;
        } else if (!RapidTapGuard.isRapidTap()) {
          Api.getPaystackBanks(this.handler, "ApiHandlerGetPaystackBanks");
          return;
        } else {
          this.loading = false;
          setPayButtonState(this.stateReady, String.valueOf(this.amount));
          return;
        }
      default:
        return;
    }
  }

  /**
   * The order matters: the session flag and arguments are read and the views found before
   * loadDepositInfo binds into them. The deposit-bank request starts last.
   */
  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_cards, (ViewGroup) null);
    this.bubbleView = view.findViewById(R.id.tv_buoy);
    // Without user info, hasDeposited keeps its true default.
    UserInfo userInfo = UserSession.getUserInfo();
    if (userInfo != null) {
      this.hasDeposited = userInfo.deposited;
    }
    // Paired with the unregister call in onDestroy; onEvent receives the deposit-success messages
    // through this registration.
    EventBusUtils.register(this);
    this.handler.onProgressChanged(2131296971L, this.trackValue);
    Bundle arguments = getArguments();
    if (arguments != null) {
      this.method = arguments.getString("method");
      this.depositType = arguments.getString("depositType");
      this.depositJsonData = arguments.getString("depositJsonData");
      this.mPayAmount = arguments.getString("mPayAmount");
      this.mPayBonus = arguments.getString("mPayBonus");
      this.mConfigSuffix = arguments.getString("mConfigSuffix");
    }
    this.errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
    this.errorText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
    this.errorActionView = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
    this.adIconView = view.findViewById(R.id.ad_nigeria_icon_iv);
    this.productList = view.findViewById(R.id.rv_nigeria_product);
    this.payButtonLayout = view.findViewById(R.id.nigeria_pay_btn_ll);
    this.payLoadingView = view.findViewById(R.id.nigeria_pay_btn_loading_iv);
    this.payButtonText = view.findViewById(R.id.nigeria_pay_btn_tv);
    this.inputView = view.findViewById(R.id.keyboard_input_view);
    this.bottomTipsView = view.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
    this.productDescView = view.findViewById(R.id.tv_nigeria_product_des);
    this.tipsLayout = view.findViewById(R.id.tips_ll);
    this.simplifiedLayout = view.findViewById(R.id.ll_nigeria_sim_product_layout);
    this.bonusView = view.findViewById(R.id.tv_give_bonus);
    this.depositAmountView = view.findViewById(R.id.tv_deposit_amount);
    this.paymentTipView = view.findViewById(R.id.payment_input_tip);
    this.changeMethodLayout = view.findViewById(R.id.change_method_ll);
    this.changeMethodLayout.setOnClickListener(this);
    ((TextView) view.findViewById(R.id.change_method_title_content)).setText(MyApp.instance.getResources().getString(R.string.ussd_change_method_content));
    this.errorActionView.setOnClickListener(this);
    this.adIconView.setOnClickListener(this);
    // The keypad reports through inputListener. Its maximum of 9999999 keeps the typed text within
    // int range for parseInt.
    this.inputView.setiInputEvent(this.inputListener);
    this.inputView.setMaxValue(9999999);
    this.payButtonLayout.setOnClickListener(this);
    // Runs after the views and arguments are ready, because binding writes to both.
    loadDepositInfo();
    Api.getPaystackDepositBanks(this.handler, "ApiHandlePaystackDepositBanksAcc");
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusUtils.unregister(this);
  }

  /**
   * Runs on the main thread so it can change views. Each event is cast to Message. Either
   * deposit-success action marks the user as deposited and hides the bubble, which also turns off
   * the missed-bonus popup path.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(Object event) {
    int what = ((Message) event).what;
    if (what == EventBusAction.ACTION_NG_DEPOSITE_SUCCESS) {
      this.hasDeposited = true;
      this.bubbleView.setVisibility(View.GONE);
    } else if (what != EventBusAction.ACTION_DEPOSITE_SUCCESS) {
    } else {
      this.hasDeposited = true;
      this.bubbleView.setVisibility(View.GONE);
    }
  }

  /**
   * Binds the deposit settings by delegating to bindDepositMessages.
   */
  public final void loadDepositInfo() {
    bindDepositMessages();
  }

  /**
   * Read only in onCreateView, so it must be called before the view is created to take effect.
   */
  public void setTrackValue(int trackValue) {
    this.trackValue = trackValue;
  }
}
