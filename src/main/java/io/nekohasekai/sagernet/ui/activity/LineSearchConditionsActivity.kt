/*
 * Lets the user build a line search filter from country, state, city and ISP pickers plus zip and
 * start/end text fields, then posts the result on an event bus and closes. Each picker is an
 * EditText paired with a RecyclerView list. The list opens on focus or on an icon click, filters
 * as the user types, and records a code or name when an item is tapped. The state and city
 * candidates are derived from the chosen country and state, so picks are expected in order.
 * Picking a country clears the state, city and ISP fields, and reloading the states clears the
 * city.
 */
package io.nekohasekai.sagernet.ui.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.view.View
import androidx.core.view.isVisible
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import io.nekohasekai.sagernet.R
import io.nekohasekai.sagernet.base.BaseActivity
import io.nekohasekai.sagernet.databinding.ActivityLineSearchConditionsBinding
import io.nekohasekai.sagernet.ktx.logic.common.EventCode
import io.nekohasekai.sagernet.logic.model.CityBean
import io.nekohasekai.sagernet.logic.model.CountryBean
import io.nekohasekai.sagernet.logic.model.IspBean
import io.nekohasekai.sagernet.logic.model.SearchConditionsBean
import io.nekohasekai.sagernet.logic.model.StateBean
import io.nekohasekai.sagernet.mgr.StorageMgr
import io.nekohasekai.sagernet.ui.adapter.CityConditionsAdapter
import io.nekohasekai.sagernet.ui.adapter.CountryConditionsAdapter
import io.nekohasekai.sagernet.ui.adapter.IspConditionsAdapter
import io.nekohasekai.sagernet.ui.adapter.StateConditionsAdapter
import io.nekohasekai.sagernet.uitl.HTextWatcher

class LineSearchConditionsActivity :
    BaseActivity<ActivityLineSearchConditionsBinding>(R.layout.activity_line_search_conditions) {
    companion object {
        /**
         * Opens the screen with a plain explicit intent, with no extras and no result expected.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, LineSearchConditionsActivity::class.java))
        }
    }

    /**
     * Country list read once from storage when the activity is constructed; it is the source for
     * both the country list and the state lookups.
     */
    private val areas = StorageMgr.fetchArea()

    /**
     * Candidate states rebuilt by fetchStates; the state text watcher filters this list by code
     * into states.
     */
    private var allStates: MutableList<StateBean> = mutableListOf()

    /**
     * Candidate cities rebuilt by fetchCity; the city text watcher filters this list by code into
     * citys.
     */
    private var allCitys: MutableList<CityBean> = mutableListOf()

    /**
     * ISP lists keyed by country code, looked up with the code held in country, or merged across
     * all keys when no country is chosen.
     */
    private val allIsp = StorageMgr.fetchIsp()

    private var isps: MutableList<IspBean> = mutableListOf()

    private var countrys: MutableList<CountryBean> = mutableListOf()

    /**
     * Filtered results from the state watcher; when non-empty, fetchStates reuses them instead of
     * rebuilding from areas.
     */
    private var states: MutableList<StateBean> = mutableListOf()

    /**
     * Filtered results from the city watcher; when non-empty, fetchCity reuses them instead of
     * reading stateAdapter.
     */
    private var citys: MutableList<CityBean> = mutableListOf()

    /**
     * Current picks; an empty string means nothing is chosen. country, state and city hold codes,
     * while isp holds the ISP name. All four go unchanged into SearchConditionsBean on save.
     */
    private var country: String = ""

    private var state: String = ""

    private var city: String = ""

    private var isp: String = ""
    /**
     * The country adapter is built over the same countrys list object that fetchCountrys and the
     * country watcher refill; the other adapters start empty and get their data through setList.
     */
    private val countryAdapter: CountryConditionsAdapter by lazy {
        val adapter = CountryConditionsAdapter(countrys)
        adapter.animationEnable = false
        adapter
    }

    private val stateAdapter: StateConditionsAdapter by lazy {
        val adapter = StateConditionsAdapter(mutableListOf())
        adapter.animationEnable = false
        adapter
    }

    private val cityAdapter: CityConditionsAdapter by lazy {
        val adapter = CityConditionsAdapter(mutableListOf())
        adapter.animationEnable = false
        adapter
    }

    private val ispAdapter: IspConditionsAdapter by lazy {
        val adapter = IspConditionsAdapter(mutableListOf())
        adapter.animationEnable = false
        adapter
    }

    /**
     * 获取城市数据
     */
    private fun fetchCity() {
        // Cities come from the state adapter's current data, so they exist only after states have
        // been loaded. With no state chosen and no filter, every city of every listed state is
        // flattened in. With state "CA" chosen, only the city_list of the state whose code is "CA"
        // is used.
        allCitys.clear()
        if (state.isEmpty()) {
            if (citys.isNotEmpty()) {
                allCitys.addAll(citys)
            } else {
                for (state in stateAdapter.data) {
                    if (ObjectUtils.isNotEmpty(state.city_list)) {
                        for (city in state.city_list) {
                            allCitys.add(city)
                        }
                    }
                }
            }
        } else {
            if (citys.size > 0) {
                allCitys.addAll(citys)
            } else {
                for (state in stateAdapter.data) {
                    // States are matched by code, which is what the state click stores in
                    // this.state.
                    if (state.code == this.state) {
                        allCitys.addAll(state.city_list)
                    }
                }
            }
        }
        cityAdapter.setList(allCitys)
        // An empty result only hides the list; a non-empty one leaves visibility to the caller.
        if (allCitys.isEmpty()) {
            binding.rvSearchCity.visibility = View.GONE
        }
    }

    /**
     * 获取国家
     */
    private fun fetchCountrys() {
        countrys.clear()
        // The match is case-insensitive by uppercasing both sides. For example, typed "ger"
        // becomes "GER" and keeps any country whose fetchCountry() text contains it.
        val key = binding.setSearchCountry.text.toString().uppercase()
        if (key.isEmpty()) {
            countrys.addAll(areas)
        } else {
            for (area in areas) {
                if (area.fetchCountry().uppercase().contains(key)) {
                    countrys.add(area)
                }
            }
        }
        // A new country list invalidates the lower picks, so the three dependent fields and their
        // codes are reset. Each setText also fires that field's text watcher.
        binding.setSearchState.setText(setEtContent(""))
        binding.setSearchCity.setText(setEtContent(""))
        binding.setSearchIsp.setText(setEtContent(""))
        state = ""
        city = ""
        isp = ""
        countryAdapter.setList(countrys)
    }

    /**
     * 获取ISP数据
     */
    private fun fetchIsp() {
        isps.clear()
        if (country.isNotEmpty()) {
            // Work on a copy so clearing the filtered list never empties the stored ISPs
            isps = allIsp[country]?.toMutableList() ?: mutableListOf()
        } else {
            // With no country chosen, ISPs from every country are merged into one list.
            for (itemIsp in allIsp.entries) {
                isps.addAll(itemIsp.value)
            }
        }
        ispAdapter.setList(isps)
    }

    /**
     * 州数据
     */
    private fun fetchStates() {
        // Builds the state candidates. A live filter result is reused if one exists. Otherwise
        // states come from every country when none is chosen, or from the one area whose code
        // equals country.
        allStates.clear()
        if (country.isEmpty()) {
            if (states.isNotEmpty()) {
                allStates.addAll(states)
            } else {
                for (area in areas) {
                    if (ObjectUtils.isNotEmpty(area.state_list)) {
                        for (state in area.state_list) {
                            allStates.add(state)
                        }
                    }
                }
            }
        } else {
            if (states.size > 0) {
                allStates.addAll(states)
            } else {
                for (area in areas) {
                    if (area.code == country) {
                        if (ObjectUtils.isEmpty(area.state_list)) {
                            // Country without states: use the country itself as its only state and city
                            var cities: MutableList<CityBean> = mutableListOf()
                            cities.add(CityBean(area.code, area.name))
                            allStates.add(StateBean(area.code, area.name, cities))
                        } else {
                            allStates.addAll(area.state_list)
                        }
                    }
                }
            }
        }
        // The state list changed, so any earlier city pick is dropped.
        binding.setSearchCity.setText(setEtContent(""))
        city = ""
        // When no states are found, the adapter keeps its previous contents and only the list is
        // hidden.
        if (allStates.isNotEmpty()) {
            stateAdapter.setList(allStates)
        } else {
            binding.rvSearchState.visibility = View.GONE
        }
    }

    /**
     * 查询数据事件
     */
    private val listener = View.OnClickListener {
        // Shared click handler. Each picker icon toggles its own list and hides the other three,
        // so at most one list is visible after a click.
        when (it.id) {
            R.id.iv_search_city -> {
                if (binding.rvSearchCity.isVisible) {
                    binding.rvSearchCity.visibility = View.GONE
                } else {
                    binding.rvSearchCity.visibility = View.VISIBLE
                    binding.rvSearchCountry.visibility = View.GONE
                    binding.rvSearchState.visibility = View.GONE
                    binding.rvSearchIsp.visibility = View.GONE
                }
                // The reload runs whether the list was just opened or closed.
                fetchCity()
            }
            R.id.iv_search_state -> {
                if (binding.rvSearchState.isVisible) {
                    binding.rvSearchState.visibility = View.GONE
                } else {
                    binding.rvSearchState.visibility = View.VISIBLE
                    binding.rvSearchCountry.visibility = View.GONE
                    binding.rvSearchCity.visibility = View.GONE
                    binding.rvSearchIsp.visibility = View.GONE
                }
                fetchStates()
            }
            R.id.iv_search_country -> {
                if (binding.rvSearchCountry.isVisible) {
                    binding.rvSearchCountry.visibility = View.GONE
                } else {
                    // Unlike the other icons, the country list is reloaded only when it opens, and
                    // the reload resets the dependent picks.
                    fetchCountrys()
                    binding.rvSearchCountry.visibility = View.VISIBLE
                    binding.rvSearchState.visibility = View.GONE
                    binding.rvSearchCity.visibility = View.GONE
                    binding.rvSearchIsp.visibility = View.GONE
                }
            }
            R.id.iv_search_isp -> {
                if (binding.rvSearchIsp.isVisible) {
                    binding.rvSearchIsp.visibility = View.GONE
                } else {
                    binding.rvSearchIsp.visibility = View.VISIBLE
                    binding.rvSearchCity.visibility = View.GONE
                    binding.rvSearchCountry.visibility = View.GONE
                    binding.rvSearchState.visibility = View.GONE
                }
                fetchIsp()

            }
            // Saves the picks together with the raw zip, start and end text. An empty pick is sent
            // as an empty string.
            R.id.stv_search_save -> {
                val conditionsBean = SearchConditionsBean(
                    country,
                    state,
                    city,
                    isp,
                    binding.setSearchZip.text.toString(),
                    binding.setSearchStart.text.toString(),
                    binding.setSearchEnd.text.toString()
                )
                LogUtils.e("筛选条件" + GsonUtils.toJson(conditionsBean))
                // Listeners on EVENT_LINE_SEARCH_CONDITIONS receive the bean before this screen
                // finishes.
                LiveEventBus.get<SearchConditionsBean>(EventCode.EVENT_LINE_SEARCH_CONDITIONS)
                    .post(conditionsBean)
                finishTransition()
            }
            R.id.iv_line_back -> finishTransition()
        }
    }

    override fun initData() {
        // Non-empty input only refilters the countries and keeps the other picks. Clearing the
        // field goes through fetchCountrys, which also resets state, city and ISP.
        binding.setSearchCountry.addTextChangedListener(object : HTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    countrys.clear()
                    for (area in areas) {
                        if (area.fetchCountry().uppercase()
                                .contains(s.toString().uppercase())
                        ) {
                            countrys.add(area)
                        }
                    }
                    countryAdapter.setList(countrys)
                } else {
                    fetchCountrys()
                }
            }
        })

        // Gaining focus hides the other lists and shows a fresh country list; losing focus hides
        // it.
        binding.setSearchCountry.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.rvSearchState.visibility = View.GONE
                binding.rvSearchCity.visibility = View.GONE
                binding.rvSearchIsp.visibility = View.GONE
                fetchCountrys()
            }
            binding.rvSearchCountry.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // Stores the country code, not the shown text. The setText that follows fires the watcher
        // above, which refilters countrys down to the entries matching the chosen name.
        countryAdapter.setOnItemClickListener { _, _, position ->
            binding.rvSearchCountry.visibility = View.GONE
            country = countryAdapter.getItem(position).code
            binding.setSearchCountry.setText(setEtContent(countryAdapter.getItem(position).fetchCountry()))
        }


        // Filters allStates by code and not by name. For example, typed "ca" keeps codes
        // containing "CA". The list is shown only when something matches.
        binding.setSearchState.addTextChangedListener(object : HTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                states.clear()
                if (s.toString().isNotEmpty()) {
                    for (area in allStates) {
                        if (area.code.uppercase().contains(s.toString().uppercase())) {
                            states.add(area)
                        }
                    }
                    if (states.isNotEmpty()) {
                        binding.rvSearchState.visibility = View.VISIBLE
                        stateAdapter.setList(states)
                    } else {
                        binding.rvSearchState.visibility = View.GONE
                    }
                } else {
                    fetchStates()
                }
            }
        })

        binding.setSearchState.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.rvSearchCountry.visibility = View.GONE
                binding.rvSearchCity.visibility = View.GONE
                binding.rvSearchIsp.visibility = View.GONE
                fetchStates()
            }
            binding.rvSearchState.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // setText fires the state watcher, which filters by the chosen code and may show the list
        // again. The 500 ms delayed hide runs after it, so the list ends up hidden.
        stateAdapter.setOnItemClickListener { _, _, position ->
            state = stateAdapter.getItem(position).code
            binding.setSearchState.setText(setEtContent(state))
            ThreadUtils.runOnUiThreadDelayed({
                binding.rvSearchState.visibility = View.GONE
            }, 500L)
        }

        // Same filtering as for states, applied to allCitys by city code; empty input rebuilds the
        // list through fetchCity.
        binding.setSearchCity.addTextChangedListener(object : HTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                citys.clear()
                if (s.toString().isNotEmpty()) {
                    for (area in allCitys) {
                        if (area.code.uppercase().contains(s.toString().uppercase())) {
                            citys.add(area)
                        }
                    }
                    if (citys.isNotEmpty()) {
                        binding.rvSearchCity.visibility = View.VISIBLE
                        cityAdapter.setList(citys)
                    } else {
                        binding.rvSearchCity.visibility = View.GONE
                    }
                } else {
                    fetchCity()
                }
            }
        })

        binding.setSearchCity.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.rvSearchState.visibility = View.GONE
                binding.rvSearchCountry.visibility = View.GONE
                binding.rvSearchIsp.visibility = View.GONE
                fetchCity()
            }
            binding.rvSearchCity.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        cityAdapter.setOnItemClickListener { _, _, position ->
            city = cityAdapter.getItem(position).code
            binding.setSearchCity.setText(setEtContent(city))
            ThreadUtils.runOnUiThreadDelayed({
                binding.rvSearchCity.visibility = View.GONE
            }, 500L)
        }

        // ISPs are filtered by name within the chosen country's list, or within all lists when no
        // country is chosen.
        binding.setSearchIsp.addTextChangedListener(object : HTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                isps.clear()
                if (s.toString().isNotEmpty()) {
                    val allIsps: MutableList<IspBean> = mutableListOf()
                    if (country.isNotEmpty()) {
                        // orEmpty covers a country code with no ISP entry, which then gives an
                        // empty result.
                        allIsps.addAll(allIsp[country].orEmpty())
                    } else {
                        for (itemIsp in allIsp.entries) {
                            allIsps.addAll(itemIsp.value)
                        }
                    }
                    for (isp in allIsps) {
                        if (isp.name.uppercase().contains(s.toString().uppercase())) {
                            isps.add(isp)
                        }
                    }

                    binding.rvSearchIsp.visibility =
                        if (isps.isNotEmpty()) View.VISIBLE else View.GONE
                    ispAdapter.setList(isps)
                } else {
                    fetchIsp()
                }
            }
        })

        // Same focus rule as the other pickers: show and reload on focus, hide on blur.
        binding.setSearchIsp.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding.rvSearchState.visibility = View.GONE
                binding.rvSearchCountry.visibility = View.GONE
                binding.rvSearchCity.visibility = View.GONE
                fetchIsp()
            }
            binding.rvSearchIsp.visibility = if (hasFocus) View.VISIBLE else View.GONE
        }

        // The ISP is stored by name; the delayed hide follows the same order as the state and city
        // clicks.
        ispAdapter.setOnItemClickListener { _, _, position ->
            isp = ispAdapter.getItem(position).name
            binding.setSearchIsp.setText(setEtContent(isp))
            ThreadUtils.runOnUiThreadDelayed({
                binding.rvSearchIsp.visibility = View.GONE
            }, 500L)
        }
    }

    /**
     * Wires every clickable view to the shared listener. Setting the adapters here is the first
     * access to the lazy adapters, so they are created at this point.
     */
    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(binding.clSetTitle)
        binding.ivLineBack.setOnClickListener(listener)
        binding.stvSearchSave.setOnClickListener(listener)
        binding.ivSearchCountry.setOnClickListener(listener)
        binding.ivSearchState.setOnClickListener(listener)
        binding.ivSearchCity.setOnClickListener(listener)
        binding.ivSearchIsp.setOnClickListener(listener)
        binding.rvSearchCountry.adapter = countryAdapter
        binding.rvSearchState.adapter = stateAdapter
        binding.rvSearchCity.adapter = cityAdapter
        binding.rvSearchIsp.adapter = ispAdapter
    }
}
