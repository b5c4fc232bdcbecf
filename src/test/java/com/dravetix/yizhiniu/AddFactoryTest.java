/*
 * Robolectric tests of publishing a factory through AddFactoryActivity: saving a draft and
 * reopening it, the order in which release and draft refuse incomplete input, and re-editing and
 * deleting a published entry. Text fields are filled through edit, which opens EditFactoryActivity
 * and hands its result back by hand; list opens MineDraftActivity with status 0 for drafts or 1
 * for published entries. The tests also wait for the drafts list, the detail page and the home
 * list to show each release.
 */
package com.dravetix.yizhiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravetix.yizhiniu.activity.FactoryDetailActivity;
import com.dravetix.yizhiniu.fragment.HomeFragment;
import com.dravetix.yizhiniu.fragment.HomeParentFragment;
import com.dravetix.yizhiniu.ui.personal.activity.AddFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.EditFactoryActivity;
import com.dravetix.yizhiniu.ui.personal.activity.MineDraftActivity;
import com.dravetix.yizhiniu.ui.personal.adapter.MineFactoryAdapter;
import com.dravetix.yizhiniu.ui.personal.adapter.MineFactoryViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddFactoryTest extends SwipeListTest {

    /** Taps a text row, types into EditFactoryActivity, saves, and hands the result back. */
    private static void edit(AddFactoryActivity add, int row, String text) {
        // The row tap starts EditFactoryActivity; the intent is only peeked, so next can still
        // open the editor from it and it can later be named as the request.
        add.findViewById(row).performClick();
        Intent request = shadowOf(add).peekNextStartedActivity();
        EditFactoryActivity edit = next(add, EditFactoryActivity.class);
        ((EditText) edit.findViewById(R.id.et_value)).setText(text);
        // Tapping tb_right in the editor produces the result code and intent read on the next
        // line.
        edit.findViewById(R.id.tb_right).performClick();
        // Robolectric does not pass results between activities by itself, so the editor's code and
        // intent are delivered to add's onActivityResult for that request.
        shadowOf(add).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    private static String text(AddFactoryActivity add, int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    private static MineDraftActivity list(int status) {
        // status picks the list: 0 shows drafts and 1 published factories in these tests.
        return Robolectric.buildActivity(MineDraftActivity.class, new Intent().putExtra("status", status)).setup().get();
    }

    private static void press(AlertDialog dialog, int button) {
        // Idling the main looper lets the handlers the button posted finish before the caller
        // asserts.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draftWithOneFieldOpensAgainFromDraftsAndReleasedGoesToPublishedAndHome() throws Exception {
        login("13800000001");
        AddFactoryActivity add = Robolectric.buildActivity(AddFactoryActivity.class).setup().get();
        // A new form carries the publish heading; the draft reopened below carries the
        // draft-editing one instead.
        assertTrue(texts(add.getWindow().getDecorView()).contains("发布工厂"));
        edit(add, R.id.rl_factory, "吴江测试电子厂");
        // One field is enough to save a draft, and saving closes the form.
        add.findViewById(R.id.tv_draft).performClick();
        idleUntil("the draft saved", add::isFinishing);
        assertEquals("已保存至草稿箱", ShadowToast.getTextOfLatestToast());

        MineDraftActivity drafts = list(0);
        RecyclerView rows = drafts.findViewById(R.id.item_remove_recycle_view);
        // Three drafts are expected, the new one first, as the next lines check.
        idleUntil("my drafts", () -> rows.getAdapter().getItemCount() == 3);
        layOut(rows);
        assertTrue(texts(rows.getChildAt(0)).startsWith("吴江测试电子厂"));
        row(rows, 0).layout.performClick();
        AddFactoryActivity draft = next(drafts, AddFactoryActivity.class);
        assertTrue(texts(draft.getWindow().getDecorView()).contains("编辑草稿"));
        // The draft's fields load after the screen opens, so the test waits for the factory name.
        idleUntil("the draft loaded", () -> text(draft, R.id.tv_factory).equals("吴江测试电子厂"));

        draft.findViewById(R.id.rb2).performClick();
        edit(draft, R.id.rl_name, "王工");
        edit(draft, R.id.rl_phone, "13912345678");
        draft.findViewById(R.id.rl_city).performClick();
        // Confirming the city dialog without picking fills the city row with the entry asserted
        // next.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("南京市", text(draft, R.id.tv_city));
        edit(draft, R.id.rl_interview, "每周一现场面试");
        edit(draft, R.id.rl_work, "流水线组装");
        edit(draft, R.id.rl_wages, "每小时22元");
        edit(draft, R.id.rl_factory_detail, "千人大厂，包吃住");
        draft.findViewById(R.id.rl_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 2031, 0, 5 shows as 2031-01-05 in the date row.
        picker.updateDate(2031, 0, 5);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2031-01-05", text(draft, R.id.tv_date));
        draft.findViewById(R.id.tv_release).performClick();
        idleUntil("the release", draft::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // 我的草稿, told to refresh, no longer has it; 我的发布 and the home list do
        idleUntil("my drafts refreshed", () -> rows.getAdapter().getItemCount() == 2);
        MineFactoryAdapter published = (MineFactoryAdapter) ((RecyclerView) list(1).findViewById(R.id.item_remove_recycle_view)).getAdapter();
        // The published list grows to 10 with the new factory first, its salary being the wages
        // text typed above.
        idleUntil("my published factories", () -> published.getItemCount() == 10);
        assertEquals("每小时22元", published.getItem(0).getSalary());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = main.findFragment(HomeParentFragment.class).findChildFragment(HomeFragment.class);
        RecyclerView homeList = home.getView().findViewById(com.dravetix.base.R.id.recyclerView);
        // The new factory is expected at adapter position 2 of the 22-item home list.
        idleUntil("the home list", () -> homeList.getAdapter().getItemCount() == 22);
        layOut(homeList);
        assertTrue(texts(homeList.findViewHolderForAdapterPosition(2).itemView).contains("吴江测试电子厂"));
    }

    @Test
    public void releaseNamesTheFirstMissingFieldDraftNeedsOneAndLeavingWithInputAsks() throws Exception {
        login("13800000001");
        AddFactoryActivity add = Robolectric.buildActivity(AddFactoryActivity.class).setup().get();
        add.findViewById(R.id.tv_draft).performClick();
        // An empty form cannot be saved as a draft, and release asks for the cooperation mode
        // before any text field.
        assertEquals("至少填写一项内容，才可以存为草稿", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.tv_release).performClick();
        assertEquals("请选择合作模式", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.rb1).performClick();
        // Each release names the first empty field in this order; the field is then filled with
        // placeholder text so the next release moves on to the one after it.
        int[] fields = {R.id.tv_name, R.id.tv_phone, R.id.tv_factory, R.id.tv_city, R.id.tv_interview,
                R.id.tv_work, R.id.tv_wages, R.id.tv_factory_detail};
        String[] asked = {"请输入联系人姓名", "请输入联系方式", "请输入工厂名称", "请选择工厂所在城市", "请输入面试说明",
                "请输入工作内容", "请说明薪资待遇", "请输入工厂详情"};
        for (int i = 0; i < fields.length; i++) {
            add.findViewById(R.id.tv_release).performClick();
            assertEquals(asked[i], ShadowToast.getTextOfLatestToast());
            ((TextView) add.findViewById(fields[i])).setText("有");
        }
        // 长期有效 fills the date; turned off again, the date is asked for
        add.findViewById(R.id.switch_date).performClick();
        assertEquals("长期有效", text(add, R.id.tv_date));
        // With the switch off again the date row no longer counts as filled.
        add.findViewById(R.id.switch_date).performClick();
        add.findViewById(R.id.tv_release).performClick();
        assertEquals("请选择信息有效期", ShadowToast.getTextOfLatestToast());

        // leaving an empty form does not ask; one with only a remark does
        AddFactoryActivity empty = Robolectric.buildActivity(AddFactoryActivity.class).setup().get();
        // A form with nothing entered closes on back without a dialog.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
        AddFactoryActivity remark = Robolectric.buildActivity(AddFactoryActivity.class).setup().get();
        remark.findViewById(R.id.rl_mark).performClick();
        EditFactoryActivity blank = next(remark, EditFactoryActivity.class);
        ((EditText) blank.findViewById(R.id.et_value)).setText("  ");
        blank.findViewById(R.id.tb_right).performClick();
        // A remark of only spaces counts as empty: the editor shows the hint as a toast and stays
        // open.
        assertEquals(blank.getString(R.string.add_factory_hint_remark), ShadowToast.getTextOfLatestToast());
        assertFalse(blank.isFinishing());
        edit(remark, R.id.rl_mark, "周末不面试");
        remark.onBackPressed();
        // Only the remark is set, and that alone makes back ask first.
        assertEquals("确认退出？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        // In this dialog the positive button keeps the form open and the negative one closes it.
        assertFalse(remark.isFinishing());
        remark.onBackPressed();
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(remark.isFinishing());
    }

    @Test
    public void publishedFactoryReEditedFromItsDetailPageAndItsRow() throws Exception {
        login("13800000001");
        MineDraftActivity mine = list(1);
        RecyclerView rows = mine.findViewById(R.id.item_remove_recycle_view);
        MineFactoryAdapter published = (MineFactoryAdapter) rows.getAdapter();
        // Nine published entries are expected before the edit.
        idleUntil("my published factories", () -> published.getItemCount() == 9);
        String name = published.getItem(0).getFactoryName();
        layOut(rows);
        row(rows, 0).layout.performClick();
        FactoryDetailActivity detail = next(mine, FactoryDetailActivity.class);
        // Opened from the published list, the detail page gets isInEdit set to true.
        assertTrue(detail.getIntent().getBooleanExtra("isInEdit", false));
        idleUntil("the detail page", () -> texts(detail.getWindow().getDecorView()).contains(name));
        // On this detail page share_factory leads to the editor, titled for re-editing, with its
        // release button reading 重新发布.
        detail.findViewById(R.id.share_factory).performClick();
        AddFactoryActivity add = next(detail, AddFactoryActivity.class);
        assertTrue(texts(add.getWindow().getDecorView()).contains("重新编辑"));
        idleUntil("the factory loaded", () -> text(add, R.id.tv_factory).equals(name));
        assertEquals("重新发布", text(add, R.id.tv_release));
        // Appending 二期 to the name lets the refreshed screens be told apart from their earlier
        // state.
        edit(add, R.id.rl_factory, name + "二期");
        add.findViewById(R.id.tv_release).performClick();
        idleUntil("the release", add::isFinishing);
        // the detail page and 我的发布 are told to refresh
        idleUntil("the detail page refreshed", () -> texts(detail.getWindow().getDecorView()).contains(name + "二期"));
        idleUntil("my published factories refreshed", () -> published.getItem(0).getFactoryName().equals(name + "二期"));
        // 重新编辑 on the row opens the same editor
        layOut(rows);
        ((MineFactoryViewHolder) row(rows, 0)).ll_to_edit.performClick();
        AddFactoryActivity again = next(mine, AddFactoryActivity.class);
        // The row's ll_to_edit opens an editor loaded with the renamed factory.
        idleUntil("the factory loaded again", () -> text(again, R.id.tv_factory).equals(name + "二期"));
        assertEquals("重新发布", text(again, R.id.tv_release));
        // deleted on its detail page, it leaves 我的发布
        detail.findViewById(R.id.tb_right).performClick();
        // Here the negative button of the dialog opened by tb_right confirms the deletion, and the
        // list drops from 9 to 8.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        idleUntil("the row removed", () -> published.getItemCount() == 8);
    }
}
