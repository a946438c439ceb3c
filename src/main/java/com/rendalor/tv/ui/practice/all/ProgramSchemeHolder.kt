/*
 * Shows one ObsessionDetail as a row: a horizontal list of its sessionList days plus a create
 * button, inside a vertical parent FocusableRecyclerView. When focus lands on a different day
 * card, the row updates selectedIndex and the selected and dayOrderSelected flags on the shared
 * model, then redraws every card. The root layout's intervene listener sends downward focus from
 * the button to the selected card, and up or down moves from the inner list go to the parent list.
 * bindPosition must run before any focus callback, because those callbacks read mObsessionDetail.
 */
package com.rendalor.tv.ui.practice.all

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.rendalor.tv.R
import com.rendalor.tv.basic.BasicAdapter
import com.rendalor.tv.basic.BasicAdapter.BasicViewHolder
import com.rendalor.tv.databinding.ItemPracticeProgramSchemeBinding
import com.rendalor.tv.databinding.ItemPracticeProgramSchemeChildBinding
import com.rendalor.tv.model.ObsessionDay
import com.rendalor.tv.model.ObsessionDetail
import com.rendalor.tv.sensors.ClickGeneralAnalytics
import com.rendalor.tv.sensors.Source
import com.rendalor.tv.ui.OnItemClickListener
import com.rendalor.tv.ui.onboarding.OnBoardingActivity
import com.rendalor.tv.util.UiUtils
import com.rendalor.tv.widget.FocusableConstraintLayout
import com.rendalor.tv.widget.FocusableRecyclerView
import com.rendalor.tv.widget.SmoothLinearLayoutManager
import java.util.Locale

class ProgramSchemeHolder(private val binding: ItemPracticeProgramSchemeBinding,parentRecyclerView: FocusableRecyclerView,private val onItemClickListener: OnItemClickListener<Any>):BasicViewHolder<Any>(binding.root), View.OnFocusChangeListener {
    /**
     * Set only in bindPosition. The focus callbacks read it, so they throw if focus reaches this
     * row before its first bind.
     */
    private lateinit var mObsessionDetail: ObsessionDetail
    /**
     * Assigned inside the init apply block below. The inner holders reach it through the outer
     * instance to redraw after a focus change.
     */
    private val mAdapter:ProgramSchemeItemAdapter


    init {
        binding.rvProgramScheme.apply {
            layoutManager=SmoothLinearLayoutManager(this@ProgramSchemeHolder.context,RecyclerView.HORIZONTAL,false)
            isNestedScrollingEnabled=false
            mAdapter=ProgramSchemeItemAdapter()
            adapter=mAdapter
            // Up and down are handed back to the parent list through findVerticalFocus, so focus
            // can leave the row vertically.
            setOnNextFocusViewListener { focused, direction ->
                findVerticalFocus(parentRecyclerView, focused, direction)
            }
        }
        binding.btnCreateProgramScheme.setOnClickListener { onCreateProgramSchemeClick(this, it) }
        binding.btnCreateProgramScheme.setOnFocusChangeListener(this)
        binding.root.setInterveneFindFocusViewListener(object :FocusableConstraintLayout.InterveneFindFocusViewListener{
            // Each call also sets the inner list's request-focus position to selectedIndex, as a
            // side effect. It returns true only when the button has focus, the direction is down
            // and the selected card's holder is attached. For example, if selectedIndex is 3 and
            // that card is scrolled off, the holder is null and the result is false.
            override fun interveneFindFocusView(focusedView: View, direction: Int): Boolean {
                binding.rvProgramScheme.setRequestFocusPosition(mObsessionDetail.selectedIndex)
                val selectedHolder =binding.rvProgramScheme.findViewHolderForAdapterPosition(mObsessionDetail.selectedIndex) as ProgramSchemeItemHolder?
                return binding.btnCreateProgramScheme.isFocused&&selectedHolder!=null&&direction==View.FOCUS_DOWN
            }

            override fun nextFocusView(): View {
                // Scrolls the parent back to this row using the position stored on the model in
                // bindPosition.
                parentRecyclerView.scrollToPosition(mObsessionDetail.position)
                binding.rvProgramScheme.setRequestFocusPosition(mObsessionDetail.selectedIndex)
                // A non-null cast with no check, so it throws if the selected card's holder is not
                // attached at this moment.
                return (binding.rvProgramScheme.findViewHolderForAdapterPosition(mObsessionDetail.selectedIndex) as ProgramSchemeItemHolder).binding.clSession
            }
        })
    }

    override fun bindPosition(item: Any, position: Int) {
        mObsessionDetail = item as ObsessionDetail
        // The position is written onto the shared model so nextFocusView can scroll the parent to
        // this row.
        mObsessionDetail.position=position
        mAdapter.refresh(mObsessionDetail.sessionList)
        // Runs 1000 ms later and reads selectedIndex only when it fires, so it uses any change
        // made after the bind.
        binding.rvProgramScheme.postDelayed({
            binding.rvProgramScheme.scrollToPosition(mObsessionDetail.selectedIndex)
        },1000)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if(hasFocus){
            UiUtils.enlarge(v)
        }else{
            UiUtils.narrow(v)
        }
    }

    inner class ProgramSchemeItemAdapter: BasicAdapter<ObsessionDay>() {
        init {
            // Ids equal positions (getItemId below), so a card's id follows its slot, not its day.
            setHasStableIds(true)
        }
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<ObsessionDay> {
            return ProgramSchemeItemHolder(ItemPracticeProgramSchemeChildBinding.inflate(
                LayoutInflater.from(parent.context),parent,false))
        }


        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }
    inner class ProgramSchemeItemHolder(val binding:ItemPracticeProgramSchemeChildBinding): BasicViewHolder<ObsessionDay>(binding.root), View.OnFocusChangeListener {
        /**
         * Compared with selectedIndex in onFocusChange to tell whether focus moved to a new card.
         */
        private var mPosition:Int=0
        init {
            binding.clSession.setOnFocusChangeListener(this)
        }
        override fun bindPosition(day: ObsessionDay, position: Int) {
            mPosition=position
           val session=day.session
            binding.tvDate.text=day.title
            // Full colour when this day's dayOrder is the selected one, otherwise the 40 variant.
            // The dot below uses the same rule.
            binding.tvDate.setTextColor(ResourcesCompat.getColor(resources, if(day.dayOrderSelected) R.color.color_FCDEB4 else R.color.color_FCDEB4_40, null))
            binding.lineLeft.isInvisible=day.isFirst
            // The dot shows only for days with a title, and the middle line shows only where the
            // dot is hidden.
            binding.viewDot.isInvisible=day.title.isEmpty()
            (binding.viewDot.background as GradientDrawable).setColor(ResourcesCompat.getColor(resources, if(day.dayOrderSelected) R.color.color_FCDEB4 else R.color.color_FCDEB4_40, null))
            binding.lineMiddle.isInvisible=binding.viewDot.isVisible
            // The vertical right line shows only on the last day.
            binding.lineRightVertical.isInvisible=!day.isLast
            // The practiced icon appears only when isDone equals 2.
            binding.ivPracticed.isVisible=session.isDone==2
            binding.tvDay.text="第${day.dayOrder}天"
            binding.tvDay.isVisible=true
            binding.ivLock.isVisible=!day.isUnLock
            // Formats the duration text, two tabs, then the calorie value as an integer.
            binding.tvMinute.text =
                String.format(Locale.CHINA, "%s\t\t%d千卡", session.getDisplayDurationUnit("分钟"),
                    session.calorie
                )
            binding.tvTitle.text=session.title
            binding.tvTitle.setTextColor(ResourcesCompat.getColor(resources, if(day.isUnLock) R.color.color_784720 else R.color.white, null))
            (binding.tvTitle.background as GradientDrawable).colors= intArrayOf(
                ResourcesCompat.getColor(resources, if(!day.isUnLock) R.color.white20 else R.color.color_FCDEB4, null),
                ResourcesCompat.getColor(resources, if(day.isUnLock) R.color.color_FFF9EF else R.color.white20, null))
            val  radius=resources.getDimension(R.dimen.view_radius)
            val requestManager = Glide.with(context)
            // Images are center-cropped, then rounded with the view_radius dimension.
            requestManager.applyDefaultRequestOptions(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(radius.toInt()))))
            requestManager.load(session.getBackgroundRes()).into(binding.ivBg)
            // This branch runs after the common text setup, so it overwrites the title and minute
            // text and hides the day and lock views for placeholders.
            if (day.isPlaceholder){
                binding.tvTitle.text="按ok，重新开始"
                binding.tvMinute.text=""
                binding.tvDay.isVisible=false
                binding.ivLock.isVisible=false
                binding.viewGradient.isVisible=false
                val placeholderManager = Glide.with(context)
                placeholderManager.applyDefaultRequestOptions(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(radius.toInt()))))
                placeholderManager.load(R.drawable.icon_program_scheme_placeholder).into(binding.ivImg)
            }else{
                binding.viewGradient.isVisible=true
                val coverManager = Glide.with(context)
                coverManager.applyDefaultRequestOptions(RequestOptions().transform(MultiTransformation(CenterCrop(), RoundedCorners(radius.toInt()))))
                coverManager.load(session.logoCover).into(binding.ivImg)
            }
            // A new listener is set on every bind, capturing that bind's day and position.
            binding.clSession.setOnClickListener {
                if (day.isPlaceholder){
                    ClickGeneralAnalytics.newAnalytics(300019).event()
                }
                // Placeholder clicks log event 300019 first, and every click then reaches the
                // shared listener with the outer holder.
                onItemClickListener.onItemClick(this@ProgramSchemeHolder,day,position)
            }
        }

        override fun onFocusChange(v: View, hasFocus: Boolean) {
            if(hasFocus){
                // Recomputes only when focus reaches a different index. Example: selectedIndex is
                // 1 and card 4 gains focus, so only day 4 gets selected=true and selectedIndex
                // becomes 4. Then every day whose dayOrder equals day 4's gets
                // dayOrderSelected=true, so several cards can be highlighted at once.
                if(mPosition!=mObsessionDetail.selectedIndex){
                    var selectedDay:ObsessionDay?=null
                    mObsessionDetail.sessionList.forEachIndexed { index, day ->
                        day.selected=index==mPosition
                        if (day.selected){
                            selectedDay=day
                            mObsessionDetail.selectedIndex=index
                        }
                    }
                    mObsessionDetail.sessionList.forEachIndexed { _, day ->
                        day.dayOrderSelected=selectedDay!=null&&selectedDay!!.dayOrder==day.dayOrder
                    }
                    // A full redraw rebinds every card so the new colours show.
                    mAdapter.notifyDataSetChanged()
                }
                UiUtils.enlarge(v)
            }else{
                UiUtils.narrow(v)
            }
        }

    }

    companion object{
        @JvmStatic
        fun onCreateProgramSchemeClick(target: ProgramSchemeHolder, view: View) {
            with(target) {
                ClickGeneralAnalytics.newAnalytics(300018).event()
                startActivity(OnBoardingActivity.createIntent(context,Source.ON_BOARDING_PROGRAM_SCHEME))
            }
        }

        @JvmStatic
        fun findVerticalFocus(
            parentRecyclerView: FocusableRecyclerView,
            focused: View,
            direction: Int
        ): View? {
            // Only vertical directions go to the parent's superFocusSearch; for any other
            // direction this returns null.
            return if (direction == View.FOCUS_DOWN || direction == View.FOCUS_UP){
                parentRecyclerView.superFocusSearch(focused,direction)
            }else null
        }
    }
}
