/*
 * Shows a bundled-enrolment offer for one course and prices the learner's extra picks against the
 * offer's discount rules. initView stores the parentId and goodsId extras in requestParams and
 * asks the presenter for data. The presenter answers through showUniteApply, which sets the
 * current subject, builds the rule summary and fills the optional and assigned subject lists.
 * Picks from those lists arrive through onChildItemChanged, which toggles selectedCourses and
 * calls updatePrice. Child adapters register through onBindChildAdapter, so the basket dialog can
 * clear their selection when an item is removed there. The buy button forwards the current goods
 * plus the picks, with totalPrice and discountPrice, to the order screen.
 */
package com.lorvono.ydmerge.course;

import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.course.UniteApplyContract;
import app.course.UniteApplyPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.ApplyDialogListAdapter;
import com.lorvono.ydmerge.course.adapter.UniteApplyAdapter;
import com.lorvono.ydmerge.course.adapter.UniteApplyChildAdapter;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.UniteApplyEntity;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;

import app.dialog.UniteStateDialog;

import listener.OnChildItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the view the presenter reports to and as the listener for course picks made
 * inside the subject lists.
 */
public class UniteApplyActivity extends BaseActivity<UniteApplyPresenter> implements UniteApplyContract.UniteApplyView, OnChildItemClickListener {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.inform_layout)
    public LinearLayout informLayout;
    @BindView(R.id.subject_name)
    public TextView subjectName;
    @BindView(R.id.name)
    public TextView name;

    @BindView(R.id.recyclerAssign)
    public RecyclerView recyclerAssign;
    @BindView(R.id.select_layout)
    public LinearLayout selectLayout;
    @BindView(R.id.assign_layout)
    public LinearLayout assignLayout;
    @BindView(R.id.state_text)
    public TextView stateText;
    @BindView(R.id.current_price)
    public TextView currentPriceText;
    @BindView(R.id.all_price)
    public TextView allPriceText;
    @BindView(R.id.liji_buy)
    public Button lijiBuy;
    @BindView(R.id.select_number_text)
    public TextView selectNumberText;
    @BindView(R.id.knapsack_layout)
    public RelativeLayout knapsackLayout;
    @BindView(R.id.dialog_layout)
    public LinearLayout dialogLayout;
    @BindView(R.id.dialog_view)
    public View dialogView;
    @BindView(R.id.dialog_state_text)
    public TextView dialogStateText;
    @BindView(R.id.dialogRecyclerView)
    public RecyclerView dialogRecyclerView;
    @BindView(R.id.select_state_text)
    public TextView selectStateText;
    @BindView(R.id.assign_state_text)
    public TextView assignStateText;
    @BindView(R.id.stateView)
    public StateView stateView;

    /**
     * Set only by getPresenter; initView and onRefresh both send their requests through it.
     */
    public UniteApplyPresenter uniteApplyPresenter;

    /**
     * Holds the parentId and goodsId from the launching intent; the same map is sent again on each
     * refresh.
     */
    public Map<String, Object> requestParams = new HashMap<>();
    /**
     * Discount rules from the last response: report rules need a number of subjects, and every
     * other type is tied to one subjectId. Never null once showUniteApply has run.
     */
    public List<UniteApplyEntity> ruleList;
    /**
     * Optional subjects; a pick counts toward a report rule only if its subjectId appears here.
     */
    public List<UniteApplyEntity> selectSubjectList;

    /**
     * originalPrice is the price of the current subject's first course; totalPrice and
     * discountPrice are set by updatePrice and sent to the order screen as they stand.
     */
    public double originalPrice,totalPrice,discountPrice;

    /**
     * Rule summary shown whenever no discount applies; it stays empty when the response has no
     * rules.
     */
    public StringBuffer ruleText;

    public UniteApplyAdapter selectAdapter,assignAdapter;
    /*
     * 购物车
     * */
    public ApplyDialogListAdapter dialogAdapter;
    /**
     * Courses the learner picked in the lists; the current subject's own goods are never added
     * here.
     */
    public List<CourseEntity> selectedCourses = new ArrayList<>();
    /**
     * Working list rebuilt from the current goods plus selectedCourses each time the basket opens
     * or a purchase starts.
     */
    public ArrayList<CourseEntity> selectedGoods = new ArrayList<>();

    /**
     * Set by showUniteApply; updatePrice and the basket read it, so they assume a response has
     * already arrived.
     */
    public UniteApplyEntity currentEntity;
    /**
     * Child adapter per subjectId, so a removal in the basket can clear that subject's selection;
     * a later adapter for the same id replaces the earlier one.
     */
    public Map<String, UniteApplyChildAdapter> childAdapters = new HashMap<>();


    /**
     * Must run after initView creates dialogAdapter, or the listener registration below would hit
     * a null adapter.
     */
    private void setClickListeners() {
        leftLayout.setOnClickListener(this);
        informLayout.setOnClickListener(this);
        knapsackLayout.setOnClickListener(this);
        lijiBuy.setOnClickListener(this);
        dialogView.setOnClickListener(this);
        //管理列表点击
        dialogAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                CourseEntity entity = (CourseEntity) adapter.getItem(position);

                // The shortened list is pushed back to the adapter, so the row disappears while
                // the basket stays open.
                if (selectedGoods.contains(entity)){
                    selectedGoods.remove(entity);
                    dialogAdapter.setList(selectedGoods);
                }
                // Items from the current subject's own goods are not in selectedCourses, so for
                // them only the basket row goes away.
                if (selectedCourses.contains(entity)){
                    selectedCourses.remove(entity);
                }

                String subjectId = entity.getSubjectId();
                UniteApplyChildAdapter childAdapter = childAdapters.get(subjectId);
                if (childAdapter!=null){
                    // Clearing the child adapter's selection keeps the subject list in step with
                    // the removal from selectedCourses.
                    childAdapter.setSelectedEntity(null);
                    childAdapter.notifyDataSetChanged();
                }

                updatePrice();
            }
        });
    }

    /*
     *
     * 更新 : 价格显示
     *
     * */
    private void updatePrice() {
        // With at least one pick, the total is originalPrice plus each pick's label price. The
        // discount is the report rule chosen below plus each subject rule whose subject was
        // picked. With no picks, the base price is shown and buying is disabled.
        if (selectedCourses!=null&&selectedCourses.size()>0){
            // The count includes the current subject's course, so two picks show 3.
            selectNumberText.setText(selectedCourses.size()+1+"");

            totalPrice = 0;
            totalPrice = totalPrice+originalPrice;

            // number counts subjects toward report rules; subjectsMoney adds up the subject-rule
            // discounts.
            int number = 0;
            double subjectsMoney = 0.0;
            //当前科目为指定科目时先计入其优惠，否则当前科目计入联报科目数
            if (currentEntity.isIsSubject()){
                // For an assigned current subject, its own subject rule is counted once up front
                // and the subject does not add to number.
                for (UniteApplyEntity applyEntity : ruleList) {
                    if (TextUtils.equals(applyEntity.getType(),"subject")
                            &&TextUtils.equals(currentEntity.getSubjectId(),applyEntity.getSubjectId())){
                        subjectsMoney = subjectsMoney + Double.parseDouble(applyEntity.getPrice());
                        break;
                    }
                }
            }else {
                // A current subject that is not assigned counts as the first subject toward the
                // report rules.
                number = 1;
            }

            for (CourseEntity entity : selectedCourses) {
                totalPrice = totalPrice + Double.parseDouble(entity.getLabelPrice());

                // A pick adds one for each optional-list entry with its subjectId, so picks from
                // assigned subjects do not raise number.
                if (selectSubjectList!=null&&selectSubjectList.size()>0){
                    for (UniteApplyEntity applyEntity : selectSubjectList) {
                        if (TextUtils.equals(entity.getSubjectId(),applyEntity.getSubjectId())){
                            number++;
                        }
                    }
                }
            }
            allPriceText.setText("¥"+totalPrice);

            lijiBuy.setClickable(true);
            lijiBuy.setEnabled(true);
            lijiBuy.setText("立即购买");

            //计算优惠
            double reportMoney = 0.0;
            for (UniteApplyEntity entity : ruleList) {
                String price = entity.getPrice();

                if (TextUtils.equals(entity.getType(),"report")){
                    //满足联报
                    int subjectNum = entity.getSubjectNum();
                    // Any rule whose subjectNum is not above number qualifies and overwrites
                    // reportMoney, so the last qualifying rule in list order wins, not the
                    // largest. Example: number 3 with rules (2, 30) then (3, 50) gives 50; listed
                    // the other way round it gives 30.
                    if (subjectNum==number){
                        reportMoney = Double.parseDouble(price);
                    }else if (number>subjectNum){
                        reportMoney = Double.parseDouble(price);
                    }
                }else {
                    //指定科目
                    //目前有的科目优惠才被计算
                    String subjectId = entity.getSubjectId();

                    // A subject rule applies once if any pick shares its subjectId, however many
                    // picks do.
                    for (CourseEntity mEntity : selectedCourses) {
                        if (TextUtils.equals(subjectId,mEntity.getSubjectId())){
                            subjectsMoney = subjectsMoney + Double.parseDouble(price);
                            break;
                        }
                    }
                }
            }
            discountPrice = reportMoney+subjectsMoney;
            // Example: originalPrice 100, picks of 80 and 120 from optional subjects, and a
            // current subject that is not assigned give number 3 and a total of 300. With report
            // rules (2, 30) then (3, 50) and no subject rules, the discount is 50 and 250 is
            // shown.
            double donePrice = totalPrice - discountPrice;

            currentPriceText.setText(donePrice+"");

            // With no discount, the state texts show the rule summary again.
            if (discountPrice>0){
                stateText.setText("已减¥"+discountPrice);
                dialogStateText.setText("已减¥"+discountPrice);
            }else {
                stateText.setText(ruleText.toString());
                dialogStateText.setText(ruleText.toString());
            }
        }else {
            // No picks: at least one extra subject is needed, so the undiscounted base price is
            // shown and the buy button is disabled.
            selectNumberText.setText("1");
            stateText.setText(ruleText.toString());
            dialogStateText.setText(ruleText.toString());

            currentPriceText.setText(originalPrice+"");
            allPriceText.setText("¥"+originalPrice);

            lijiBuy.setClickable(false);
            lijiBuy.setEnabled(false);
            lijiBuy.setText("两科起报");
        }
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // Picks up a login made on another screen, so the buy button stops sending the user to the
        // login screen.
        String newUserId = getSavedUserId();
        if (!TextUtils.equals(userId,newUserId))userId=newUserId;
    }

    @Override
    public void initView() {
        title.setText("联报详情");

        // Requires the launching intent to carry extras with parentId and goodsId.
        Bundle bundle = getIntent().getExtras();
        String parentId = bundle.getString("parentId");
        String goodsId = bundle.getString("goodsId");

        bindStateView(stateView,false);

        requestParams.put("parentId",parentId);
        requestParams.put("goodsId",goodsId);

        // Both state labels need a GradientDrawable background for these casts; the stroke is
        // removed and the fill recoloured.
        GradientDrawable selectBackground = (GradientDrawable) selectStateText.getBackground();
        selectBackground.setStroke(0, 0);
        selectBackground.setColor(ContextCompat.getColor(this, R.color.color_f8));

        GradientDrawable assignBackground = (GradientDrawable) assignStateText.getBackground();
        assignBackground.setStroke(0, 0);
        assignBackground.setColor(ContextCompat.getColor(this, R.color.color_f8));


        // The three lists share the same vertical setup; the basket list uses a thinner divider.
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL,24));

        recyclerAssign.setHasFixedSize(true);
        recyclerAssign.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerAssign.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        recyclerAssign.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL,24));

        dialogRecyclerView.setHasFixedSize(true);
        dialogRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dialogRecyclerView.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        dialogRecyclerView.addItemDecoration(new LinearDividerDecoration(RecyclerView.VERTICAL,2));
        //Adapter
        dialogAdapter = new ApplyDialogListAdapter(this);
        dialogRecyclerView.setAdapter(dialogAdapter);

        // Strike-through marks allPriceText as the undiscounted total shown beside the discounted
        // current price.
        allPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);

        // The result comes back through showUniteApply.
        uniteApplyPresenter.submitUniteApply(requestParams);
        setClickListeners();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.inform_layout:
                new UniteStateDialog(this).show();
                break;
            case R.id.knapsack_layout:
                // The basket is rebuilt from scratch on each tap: opening fills it with the
                // current goods followed by the picks, and closing leaves it empty.
                selectedGoods.clear();
                if (dialogLayout.getVisibility()==View.VISIBLE){
                    dialogLayout.setVisibility(View.GONE);
                }else {
                    dialogLayout.setVisibility(View.VISIBLE);

                    selectedGoods.addAll(currentEntity.getGoodsList());
                    selectedGoods.addAll(selectedCourses);
                }
                dialogAdapter.setList(selectedGoods);
                break;
            case R.id.liji_buy:
                // Without a stored userId the login screen opens and nothing is bought.
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // The button is disabled when there are no picks; this check guards the click path
                // as well.
                if (selectedCourses!=null&&selectedCourses.size()>0){
                    selectedGoods.clear();

                    selectedGoods.addAll(currentEntity.getGoodsList());
                    selectedGoods.addAll(selectedCourses);

                    Bundle bundle = new Bundle();
                    bundle.putInt("buyType", 1);
                    // The order screen receives the current goods plus the picks with buyType 1,
                    // and the totals as updatePrice last computed them.
                    bundle.putParcelableArrayList("goodsList", selectedGoods);
                    bundle.putDouble("allPrice", totalPrice);
                    bundle.putDouble("salePrice", discountPrice);
                    openActivity(ConfirmOrderActivity.class,bundle);
                }
                break;
            case R.id.dialog_view:
                // Tapping outside the basket closes it and empties its list.
                dialogLayout.setVisibility(View.GONE);
                //数据
                selectedGoods.clear();
                dialogAdapter.setList(selectedGoods);
                break;
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Reuses the same parentId and goodsId, so a refresh reloads the same offer.
        uniteApplyPresenter.submitUniteApply(requestParams);
    }

    @Override
    public void showUniteApply(UniteApplyEntity entity) {
        knapsackLayout.setVisibility(View.VISIBLE);

        // The current subject model drives the header, the base price and the assigned-subject
        // check in updatePrice.
        currentEntity = entity.getThisSubjectModel();

        subjectName.setText(currentEntity.getSubjectName());

        // Needs a non-empty goods list; the first item supplies the displayed name and
        // originalPrice, and its label price must parse as a double.
        CourseEntity cEntity = currentEntity.getGoodsList().get(0);
        name.setText(cEntity.getName());
        currentPriceText.setText(cEntity.getLabelPrice());
        allPriceText.setText("¥"+cEntity.getLabelPrice());
        originalPrice = Double.parseDouble(cEntity.getLabelPrice());

        // A response without rules counts as an empty rule list.
        ruleList = entity.getRuleList() != null ? entity.getRuleList() : new ArrayList<>();

        // Rules are joined with commas and deleteCharAt drops the trailing one. Only the first
        // report rule and the first subject rule carry the longer lead-in. Example: report rules
        // (2, 30) and (3, 50) give one lead-in phrase followed by a shorter three-subject phrase.
        ruleText = new StringBuffer();
        if (ruleList!=null&&ruleList.size()>0){

            boolean hasSubjectRule = false,hasReportRule= false;
            for (UniteApplyEntity mEntity : ruleList) {
                if (TextUtils.equals(mEntity.getType(),"report")) {
                    //满足联报
                    if (hasReportRule){
                        ruleText.append(mEntity.getSubjectNum()+"科联报减 ¥"+mEntity.getPrice()+",");
                    }else {
                        ruleText.append("可选科目"+mEntity.getSubjectNum()+"科联报减 ¥"+mEntity.getPrice()+",");
                        hasReportRule = true;
                    }
                } else {
                    //指定科目
                    if (hasSubjectRule){
                        ruleText.append(" '"+mEntity.getSubjectName() + "' 减 ¥"+mEntity.getPrice()+",");
                    }else {
                        ruleText.append("指定科目 '"+mEntity.getSubjectName() + "' 减 ¥"+mEntity.getPrice()+",");
                        hasSubjectRule = true;
                    }
                }
            }
            //文案
            ruleText.deleteCharAt(ruleText.length()-1);
            stateText.setText(ruleText.toString());
            dialogStateText.setText(ruleText.toString());
        }

        // Kept so updatePrice can count picks toward report rules.
        selectSubjectList = entity.getSelectSubjectList();
        //可选
        if (selectSubjectList!=null&&selectSubjectList.size()>0){
            // Adapters are created once and given new lists on later refreshes, so their listeners
            // are set only once.
            if (selectAdapter==null){
                selectAdapter = new UniteApplyAdapter(this, selectSubjectList);
                recyclerView.setAdapter(selectAdapter);
                selectAdapter.setOnChildItemClickListener(this);
            }else {
                selectAdapter.setList(selectSubjectList);
            }
        }else {
            // An empty optional list hides both its header and its list.
            selectLayout.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);
        }
        //指定
        List<UniteApplyEntity> assignSubjectList = entity.getIsSubjectList();
        // Assigned subjects use the same adapter class and the same pick listener as the optional
        // ones.
        if (assignSubjectList!=null&&assignSubjectList.size()>0){
            if (assignAdapter==null){
                assignAdapter = new UniteApplyAdapter(this, assignSubjectList);
                recyclerAssign.setAdapter(assignAdapter);
                assignAdapter.setOnChildItemClickListener(this);
            }else {
                assignAdapter.setList(assignSubjectList);
            }
        }else {
            assignLayout.setVisibility(View.GONE);
            recyclerAssign.setVisibility(View.GONE);
        }

    }

    @Override
    public void onChildItemChanged(CourseEntity entity) {
        // Toggles membership, which relies on CourseEntity equality, then recomputes the prices.
        if (selectedCourses.contains(entity))
            selectedCourses.remove(entity);
        else
            selectedCourses.add(entity);

        updatePrice();
    }

    @Override
    public UniteApplyPresenter getPresenter() {
        // Each call creates a new presenter and replaces uniteApplyPresenter.
        uniteApplyPresenter = new UniteApplyPresenter();
        uniteApplyPresenter.attachView(this);
        return uniteApplyPresenter;
    }

    @Override
    public void onBindChildAdapter(String subjectId, UniteApplyChildAdapter adapter) {
        childAdapters.put(subjectId,adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unite_apply;
    }
}
