/*
 * Robolectric tests of the account area behind Mine: balance with monthly income and withdrawal
 * records, the bank card list with delete, adding a card, and withdrawing to a card. The account
 * helper stores a login, builds Mine and taps its account row; cards and addCard go one screen
 * deeper from there. Text checks go through Device.texts on a root view, so whole pages, list rows
 * and dialog rows are checked the same way. Most steps wait with Device.until, because balances,
 * records and cards arrive from the backend after a screen opens.
 */
package com.eb.worker.view.mine.accout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.eb.worker.R;
import com.eb.worker.view.Screens;
import com.eb.worker.view.mine.MineActivity;
import com.eb.worker.view.mine.Phone;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The account (J45-J48): balance and records, bank cards, adding a card, withdrawing. The backend
 * keeps its state for the whole run, so each job has a seeded user of its own (131, 132, 133).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = Device.boot(39.9087, 116.3975);
    }

    @After
    public void tearDown() {
        Device.close();
    }

    /** Mine, with a stored login, then its mine_account row. */
    private Activity account(String phone) {
        Device.loggedInAs(backend, phone);
        // Mine is built with an empty Intent rather than reached from the launcher.
        Activity mine = Robolectric.buildActivity(MineActivity.class, new Intent()).setup().get();
        Activity account = Device.tap(mine, R.id.mine_account);
        assertEquals(AccountActivity.class, account.getClass());
        return account;
    }

    private static boolean shows(View root, String text) {
        return Device.texts(root).contains(text);
    }

    private static boolean shows(Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }

    /** Row i of a list, once it is there. */
    private static View row(RecyclerView list, int i) {
        // Reads attached children, so i is the i-th laid-out row, not an adapter position.
        Device.until(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    private static void tab(Activity account, int i) {
        // Tabs are account_tab's children by index: 0 holds the income records, 1 the withdrawals.
        Device.tap(account, ((ViewGroup) account.findViewById(R.id.account_tab)).getChildAt(i));
    }

    private static Activity cards(Activity account) {
        Activity cards = Device.tap(account, R.id.tv_right);
        assertEquals(BankCardActivity.class, cards.getClass());
        return cards;
    }

    /** Adds a valid card of the user's on the card page and waits for its screen to close. */
    private static void addCard(Activity cards, String phone) {
        Activity add = Device.tap(cards, R.id.tv_right);
        Device.type(add, R.id.add_card_name, "周明");
        Device.type(add, R.id.add_card_num, "6217001234567890122");
        Device.type(add, R.id.add_card_phone, phone);
        Device.tap(add, R.id.add_card_submit);
        // The add screen finishes only when the card is accepted, so this also confirms the submit
        // succeeded.
        Device.until(add::isFinishing);
    }

    @Test
    public void balanceAndIncomeAndWithdrawalRecords() {
        Activity account = account("13800000131");
        // The balance and the first income record load separately; both must show before the rest
        // is read.
        Device.until(() -> shows(account, "860.00") && shows(account, "订单收入"));
        assertTrue(Device.screen(account), shows(account, "2026-04") && shows(account, "合计金额:￥910.0")
                && shows(account, "推广收益") && shows(account, "￥900.0"));
        // Withdrawal records belong to the second tab and must not show on the first.
        assertFalse(shows(account, "提现至中国建设银行"));
        tab(account, 1);
        Device.until(() -> shows(account, "提现至中国建设银行"));
        assertTrue(Device.screen(account), shows(account, "2026-05") && shows(account, "合计金额:￥50.0"));
    }

    @Test
    public void bankCardsListedAndOneDeleted() {
        Activity cards = cards(account("13800000132"));
        RecyclerView list = cards.findViewById(R.id.bank_card_list);
        View card = row(list, 0);
        // A card row shows its bank, card type and the last four digits of its number.
        assertTrue(Device.screen(cards), shows(card, "招商银行") && shows(card, "储蓄卡") && shows(card, "5678"));
        // The row is tapped first because its delete control works only after that tap.
        Device.tap(cards, card);
        Device.tap(cards, card.findViewById(R.id.delete_card));
        // Needs both the toast and an empty list, since this user had a single card.
        Device.until(() -> "删除成功".equals(Device.toast()) && list.getChildCount() == 0);
    }

    @Test
    public void addedCardJoinsTheList() {
        Activity cards = cards(account("13800000133"));
        RecyclerView list = cards.findViewById(R.id.bank_card_list);
        // Waits for the seeded card, so the added one lands at position 1.
        row(list, 0);
        Activity add = Device.tap(cards, R.id.tv_right);
        assertEquals(AddCardActivity.class, add.getClass());
        Device.type(add, R.id.add_card_name, "周明");
        Device.type(add, R.id.add_card_num, "6217001234567890122");
        // With no phone entered the submit is refused by toast and the screen stays open.
        Device.tap(add, R.id.add_card_submit);
        assertEquals("请完善卡号信息", Device.toast());
        Device.type(add, R.id.add_card_phone, "13800000133");
        Device.tap(add, R.id.add_card_submit);
        Device.until(() -> add.isFinishing() && "添加成功".equals(Device.toast()));
        View added = row(list, 1);
        // The bank is never typed on the form, so the name shown is set for this number outside
        // the form.
        assertTrue(Device.screen(cards), shows(added, "中国建设银行") && shows(added, "0122"));
    }

    @Test
    public void withdrawalLowersTheBalanceAndIsRecorded() {
        Activity account = account("13800000133");
        // The starting balance; withdrawing 100 should leave 200.00 on a newly opened account
        // screen.
        Device.until(() -> shows(account, "300.00"));
        Activity money = Device.tap(account, R.id.account_with_draw);
        assertEquals(MoneyActivity.class, money.getClass());
        Device.tap(money, R.id.select_bank_card);
        Dialog sheet = Device.dialog();
        View card = row(sheet.findViewById(R.id.card_list), 0);
        assertTrue(Device.texts(card).toString(), shows(card, "中国农业银行(2222)"));
        card.performClick();
        sheet.findViewById(R.id.card_list_sure).performClick();
        // Confirming a picked card in the sheet ticks the check on the withdraw screen.
        assertTrue(((CheckBox) money.findViewById(R.id.money_check)).isChecked());
        Device.type(money, R.id.input_gold, "100");
        Device.tap(money, R.id.submit);
        Device.until(money::isFinishing);
        // Screens.next gives the activity the money screen started as it finished: the
        // confirmation screen.
        Activity done = com.eb.worker.view.Screens.next(money);
        assertEquals(WithDrawActivity.class, done.getClass());
        assertTrue(Device.screen(done), shows(done, "￥100.0") && shows(done, "13800000133")
                && shows(done, "6228480011112222"));

        // A new account screen instead of the old one, so balance and records are fetched again.
        Activity again = account("13800000133");
        Device.until(() -> shows(again, "200.00"));
        tab(again, 1);
        // The new record is dated now, so the expected month is formatted from the device clock
        // with the same yyyy-MM pattern.
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        Device.until(() -> shows(again, month) && shows(again, "合计金额:￥100.0") && shows(again, "提现至中国农业银行"));
    }

    /** What the jobs rest on: the no-card gate, the card tick, the server's refusals, delete only after a row tap. */
    @Test
    public void withdrawAndCardRulesAndRefusals() {
        // A user with no card stays on the account screen on tapping withdraw and is told to add a
        // card.
        Activity noCard = account("13800000103");
        assertEquals(noCard, Device.tap(noCard, R.id.account_with_draw));
        assertEquals("请添加银行卡", Device.toast());

        Activity account = account("13800000133");
        Activity money = Device.tap(account, R.id.account_with_draw);
        // An oversized amount is checked only after a card: the first refusal is for the missing
        // card.
        Device.type(money, R.id.input_gold, "100000");
        Device.tap(money, R.id.submit);
        assertEquals("请选择银行卡", Device.toast());
        Device.tap(money, R.id.select_bank_card);
        Dialog sheet = Device.dialog();
        row(sheet.findViewById(R.id.card_list), 0).performClick();
        sheet.findViewById(R.id.card_list_sure).performClick();
        // With a card chosen, the same amount exceeds the balance; the screen stays and a toast
        // says so.
        assertEquals(money, Device.tap(money, R.id.submit));
        assertEquals("余额不足", Device.toast());

        Activity cards = cards(account);
        View card = row(cards.findViewById(R.id.bank_card_list), 0);
        // performClick returns false when no listener ran, showing delete has no handler until its
        // row is tapped.
        assertFalse("delete before its row was tapped", card.findViewById(R.id.delete_card).performClick());
        Activity add = Device.tap(cards, R.id.tv_right);
        Device.type(add, R.id.add_card_name, "周明");
        // Same number as the valid card but for the last digit; the refusal toast and open screen
        // show the number is checked.
        Device.type(add, R.id.add_card_num, "6217001234567890123");
        Device.type(add, R.id.add_card_phone, "13800000133");
        assertEquals(add, Device.tap(add, R.id.add_card_submit));
        assertEquals("银行卡号有误", Device.toast());
        assertFalse(add.isFinishing());
    }

    /** A withdrawal this month beside the seeded May one: picking May shows May's date and total. */
    @Test
    public void anotherMonthPickedShowsItsDateAndRecords() throws Exception {
        Activity account = account("13800000131");
        // Posts a withdrawal straight to the backend, bypassing the withdraw screen.
        Phone.post(backend, "/client/finance/cashOut", "cardId", "431", "tradeMoney", "100");
        tab(account, 1);
        View page = Screens.page(account);
        String month = new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date());
        Device.until(() -> shows(page, month) && shows(page, "合计金额:￥100.0"));
        Device.tap(account, page.findViewById(R.id.account_time));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The month popup reuses the ratings month list; its second row is expected to be the
        // seeded month, confirmed by the header below.
        row(popup.getContentView().findViewById(R.id.rating_time_list), 1).performClick();
        Device.until(() -> shows(page, "合计金额:￥50.0"));
        assertEquals("2026-05", ((TextView) page.findViewById(R.id.account_time)).getText().toString());
    }

    @Test
    public void aCardAddedOnTheCardPageOpensWithdrawal() {
        Activity account = account("13800000103");
        Activity cards = cards(account);
        addCard(cards, "13800000103");
        // Finishing the card page returns to the account screen, which must learn of the new card
        // without being rebuilt.
        cards.finish();
        // With a card present, the withdraw tap opens MoneyActivity instead of the no-card toast.
        assertEquals(MoneyActivity.class, Device.tap(account, R.id.account_with_draw).getClass());
    }

    /** The later card's delete was set up before the earlier card was deleted. */
    @Test
    public void aLaterCardIsDeletedAfterAnEarlierOne() {
        Activity cards = cards(account("13800000133"));
        RecyclerView list = cards.findViewById(R.id.bank_card_list);
        row(list, 0);
        addCard(cards, "13800000133");
        // The later card's view is held from before the first delete, and its delete must still
        // remove the last card.
        View later = row(list, 1);
        Device.tap(cards, later);
        View first = row(list, 0);
        Device.tap(cards, first);
        Device.tap(cards, first.findViewById(R.id.delete_card));
        Device.until(() -> list.getAdapter().getItemCount() == 1);
        Device.tap(cards, later.findViewById(R.id.delete_card));
        Device.until(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aCardTappedTwiceIsNotTakenForWithdrawal() {
        Activity money = Device.tap(account("13800000133"), R.id.account_with_draw);
        Device.tap(money, R.id.select_bank_card);
        Dialog sheet = Device.dialog();
        RecyclerView list = sheet.findViewById(R.id.card_list);
        row(list, 0).performClick();
        // A second tap on the same row deselects it, so confirming leaves no card and the check
        // unticked.
        row(list, 0).performClick();
        sheet.findViewById(R.id.card_list_sure).performClick();
        assertFalse(((CheckBox) money.findViewById(R.id.money_check)).isChecked());
    }
}
