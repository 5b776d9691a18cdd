/*
 * Lets the user pick a service and a province, district and commune from spinners, then asks the
 * server for matching contact addresses and opens a list screen with them. The location lists
 * start from intent extras. Choosing a province fetches its districts, and the first of those then
 * fetches its communes; choosing a district fetches its communes. Each reply replaces the list
 * field and the spinner adapter. Each list gets a prompt item at index 0, so spinner positions
 * index straight into the list fields the getters read, and a shared progress dialog is shown
 * before each request and hidden in its Retrofit callback.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_AddressInfo;
import gov.torrono.android.model.cGDID_BaseAddressInfo;
import gov.torrono.android.model.cGDID_BaseLocationInfo;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_ServiceDepartmentInfo;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;
import gov.torrono.android.view.cGDID_ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_FindLocationActivity extends cGDID_GPSActivity implements AdapterView.OnItemSelectedListener
{

    /**
     * Looked up once in onCreate; the province, district and commune spinners send their
     * selections to onItemSelected through this activity, while the service spinner is only read
     * when searching.
     */
    public Spinner mProvinceSpinner;
    public Spinner mDistrictSpinner;
    public Spinner mCommuneSpinner;
    public Spinner mServiceSpinner;

    /**
     * Raw lists whose element type is checked with instanceof at every read. After a set*Spinner
     * call each holds a prompt item at index 0 followed by intent or server entries. Each stays
     * null until loaded, and the search button does nothing while any of the three is null.
     */
    public ArrayList mArrayProvinceInfo = null;
    public ArrayList mArrayDistrictInfo = null;
    public ArrayList mArrayCommuneInfo = null;

    /**
     * A fresh adapter is built on every list reload, so these always wrap the current list object.
     */
    public cGDID_DropDownAdapter mProvinceAdapter;
    public cGDID_DropDownAdapter mDistrictAdapter;
    public cGDID_DropDownAdapter mCommuneAdapter;
    public cGDID_DropDownAdapter mServiceAdapter;

    /**
     * Set true in onCreate so that the first onItemSelected of each spinner is ignored instead of
     * starting a network request; Android sends that first callback when a spinner gets its
     * adapter. The first callback also clears the flag, so later user picks go through.
     */
    public boolean mCheckProinvce = false;
    public boolean mCheckDistrict = false;
    public boolean mCheckCommune = false;

    /**
     * Starts as an empty list so getCurrentServiceID has something to bounds-check even when no
     * service extra arrives; setAllServiceInRadioGroup replaces it.
     */
    public ArrayList mArrayServiceInfo = new ArrayList();
    public cGDIDGeneralClass mGeneralClass;
    private MaterialButton mBtnSearch;
    private MaterialButton mBtnContact;
    /**
     * Sent to the contact screen under "list_contact_info" when non-null; assigned in
     * setResultOfLocation.
     */
    public ArrayList mArrayListContact = null;
    private MaterialButton mBtnShowMap = null;
    /**
     * First address of the list given to setResultOfLocation; the map button returns early while
     * this is null.
     */
    private cGDID_AddressInfo mAddressInfo = null;
    /**
     * Built by createDialog in onCreate; showDialog and hideDialog use it without a null check.
     */
    public cGDID_ProgressDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.find_location_layout);

        createActionBar(getString(R.string.service_location));
        // Must run before any request path, since showDialog and hideDialog dereference mDialog.
        createDialog("");
        mServiceSpinner = (Spinner) findViewById(R.id.id_spinnerService);

        mProvinceSpinner = (Spinner) findViewById(R.id.id_spinnerProvince);
        mProvinceSpinner.setOnItemSelectedListener(this);

        mDistrictSpinner = (Spinner) findViewById(R.id.id_spinnerDistrict);
        mDistrictSpinner.setOnItemSelectedListener(this);

        mCommuneSpinner = (Spinner) findViewById(R.id.id_spinnerCommune);
        mCommuneSpinner.setOnItemSelectedListener(this);

        mBtnSearch = (MaterialButton) findViewById(R.id.id_btnSearchLocation);
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Search starts only once all three location lists exist, whether they came from
                // intent extras or from server replies.
                if (mArrayProvinceInfo != null &&
                        mArrayDistrictInfo != null &&
                        mArrayCommuneInfo != null) {
                    getAddressInfo();
                }
            }
        });

        mBtnContact = (MaterialButton) findViewById(R.id.id_btnShowContact);
        mBtnContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(cGDID_FindLocationActivity.this, cGDID_ListContactActivity.class);

                // With no list, the contact screen is still started, just without the extra.
                if (mArrayListContact != null) {
                    intent.putParcelableArrayListExtra("list_contact_info", mArrayListContact);
                }

                startActivity(intent);
            }
        });

        // Created after the listeners but before any method that sends a request; each request
        // method returns silently while this is null.
        mGeneralClass = new cGDIDGeneralClass(this);

        mCheckProinvce = true;
        mCheckDistrict = true;
        mCheckCommune = true;


        // The service spinner is filled before the location spinners, so a search can read a
        // service id as soon as the location lists are present.
        setAllServiceInRadioGroup();

        setSpinnerProvinceDistrictCommune();

        mBtnShowMap = (MaterialButton) findViewById(R.id.id_btnShowMap);

        mBtnShowMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mAddressInfo == null) {
                    return;
                }
                // A zero in either coordinate is treated as no position, and the tap does nothing.
                if (0.0f != mAddressInfo.mLatitude && 0.0f != mAddressInfo.mLongitude) {
                    // Check Location(GPS) status
                    if (checkGPSStatus() == false) {
                        showFailMessage("Please enable your location(GPS)");
                        return;
                    }
                    // The device position from the GPS base class becomes saddr and the address
                    // becomes daddr; e.g. current 11.5,104.9 and target 11.6,104.8 give
                    // saddr=11.5,104.9&daddr=11.6,104.8.
                    Intent googleNaviagtionIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?saddr="
                                    + mCurrentLatitude + ","
                                    + mCurrentLongitude
                                    + "&daddr="
                                    + mAddressInfo.mLatitude + ","
                                    + mAddressInfo.mLongitude));
                    startActivity(googleNaviagtionIntent);
                }
            }
        });
    }

    /**
     * Fills the three location lists from intent extras without any network request. A list is
     * built into a spinner only when it has entries; an empty extra list leaves the field as an
     * empty non-null list with no prompt, which still lets the search button run.
     */
    public void setSpinnerProvinceDistrictCommune()
    {
        // The instanceof test also fails for a null list, so the field is replaced only by a real
        // list.
        if (getIntent().hasExtra("list_province_info") && getIntent().getParcelableArrayListExtra("list_province_info") instanceof ArrayList) {
            mArrayProvinceInfo = getIntent().getParcelableArrayListExtra("list_province_info");
            if (mArrayProvinceInfo.size() > 0) {
                setProvinceSpinner();
            }
        }

        if (getIntent().hasExtra("list_district_info") && getIntent().getParcelableArrayListExtra("list_district_info") instanceof ArrayList) {
            mArrayDistrictInfo = getIntent().getParcelableArrayListExtra("list_district_info");
            if (mArrayDistrictInfo.size() > 0) {
                setDistrictSpinner();
            }
        }

        if (getIntent().hasExtra("list_commune_info") && getIntent().getParcelableArrayListExtra("list_commune_info") instanceof ArrayList) {
            mArrayCommuneInfo = getIntent().getParcelableArrayListExtra("list_commune_info");
            if (mArrayCommuneInfo.size() > 0) {
                setCommuneSpinner();
            }
        }
    }

    /**
     * Fetches every province and then chains into the district load for the first province. This
     * path uses showProgressDialog and hideProgressDialog from the base class rather than mDialog.
     */
    public void getProvinceInfo()
    {
        if (mGeneralClass == null) {
            return;
        }
        if (mGeneralClass.checkInternetConnection() == true) {
            showProgressDialog();
        } else {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }
        Callback<cGDID_BaseLocationInfo> callback = new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo baseLocation = response.body();
                    // A non-empty mMessage in the body counts as a server error and is shown
                    // instead of any list.
                    if (baseLocation != null && baseLocation.mMessage != null && baseLocation.mMessage.length() > 0) {
                        showFailMessage(baseLocation.mMessage);
                    } else if (baseLocation.mArrayListLocationInfo != null) {
                        final ArrayList arrayProvinceInfo = baseLocation.mArrayListLocationInfo;
                        // setProvinceSpinner prepends its prompt to this copy, while
                        // arrayProvinceInfo keeps the raw order; get(0) below is therefore the
                        // first real province, not the prompt.
                        mArrayProvinceInfo = new ArrayList(arrayProvinceInfo);
                        setProvinceSpinner();
                        String provinceCode = "";
                        if (arrayProvinceInfo != null && arrayProvinceInfo.size() > 0 && arrayProvinceInfo.get(0) instanceof cGDID_LocationInfo) {
                            cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) arrayProvinceInfo.get(0);
                            provinceCode += "" + locationInfo.mProvinceCode;
                            // E.g. a first province whose mProvinceCode is 12 leads to
                            // getDistrictInfo("12"), which fills the district spinner without
                            // waiting for a user pick.
                            getDistrictInfo(provinceCode);
                        }
                    }
                } else {
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                }
                // Runs after every onResponse branch, including the HTTP error ones.
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideProgressDialog();
                if (t != null) {
                    String messageFromServer = t.getMessage();
                    showFailMessage(messageFromServer);
                } else {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllProvince(callback);
    }

    /**
     * Loads the districts of the given province code into the district spinner. On success it goes
     * on to load the communes of the first district, so all three spinners stay consistent with
     * the chosen province.
     */
    public void getDistrictInfo(String provinceID)
    {
        if (mGeneralClass == null || provinceID == null) {
            return;
        }
        // When offline the request is not sent and the dialog is never opened.
        if (mGeneralClass.checkInternetConnection() == true) {
            showDialog();
        } else {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        Callback<cGDID_BaseLocationInfo> callback = new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo baseLocation = response.body();
                    if (baseLocation != null && baseLocation.mMessage != null && baseLocation.mMessage.length() > 0) {
                        showFailMessage(baseLocation.mMessage);
                        hideDialog();
                    } else if (baseLocation.mArrayListLocationInfo != null) {
                        final ArrayList arrayDistrictInfo = baseLocation.mArrayListLocationInfo;
                        // Copied for the same reason as the province list: the prompt goes into
                        // the field, and get(0) on the raw list below still reads the first real
                        // district.
                        mArrayDistrictInfo = new ArrayList(arrayDistrictInfo);
                        setDistrictSpinner();
                        String districtCode = "";
                        if (arrayDistrictInfo != null && arrayDistrictInfo.size() > 0 && arrayDistrictInfo.get(0) instanceof cGDID_LocationInfo) {
                            cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) arrayDistrictInfo.get(0);
                            districtCode += "" + locationInfo.mDistrictCode;
                            // The dialog is hidden before getCommuneInfo reopens it. The return
                            // then skips the trailing hideDialog, which would otherwise close the
                            // dialog that the commune request just showed.
                            hideDialog();
                            getCommuneInfo(districtCode);
                            return;
                        }
                    } else {
                        hideDialog();
                    }
                } else {
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                }
                // hideDialog checks isShowing, so running it after branches that already hid the
                // dialog is harmless.
                hideDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                // The dialog is closed before the message so the message is not left under a
                // spinning dialog.
                hideDialog();
                if (t != null) {
                    String messageFromServer = t.getMessage();
                    showFailMessage(messageFromServer);
                } else {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllDistrictByProvinceID(provinceID, callback);
    }

    /**
     * Loads the communes of a district code into the commune spinner; this is the end of the chain
     * and selects nothing further.
     */
    public void getCommuneInfo(String districtID)
    {
        if (mGeneralClass == null || districtID == null) {
            return;
        }
        if (mGeneralClass.checkInternetConnection() == true) {
            showDialog();
        } else {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        Callback<cGDID_BaseLocationInfo> callback = new Callback<cGDID_BaseLocationInfo>() {
            @Override
            public void onResponse(Call<cGDID_BaseLocationInfo> call, Response<cGDID_BaseLocationInfo> response)
            {
                if (response.isSuccessful()) {
                    cGDID_BaseLocationInfo baseLocation = response.body();
                    if (baseLocation != null && baseLocation.mMessage != null && baseLocation.mMessage.length() > 0) {
                        showFailMessage(baseLocation.mMessage);
                        hideDialog();
                    } else if (baseLocation.mArrayListLocationInfo != null) {
                        final ArrayList arrayCommuneInfo = baseLocation.mArrayListLocationInfo;
                        // The field gets a copy that setCommuneSpinner then prefixes with its
                        // prompt.
                        mArrayCommuneInfo = new ArrayList(arrayCommuneInfo);
                        setCommuneSpinner();
                    } else {
                        hideDialog();
                    }
                } else {
                    if (response != null) {
                        showFailMessage("Error code " + response.code());
                    } else {
                        showFailMessage("");
                    }
                }
                // Closes the dialog after the new commune adapter is in place, or after an error
                // message.
                hideDialog();
            }

            @Override
            public void onFailure(Call<cGDID_BaseLocationInfo> call, Throwable t)
            {
                hideDialog();
                if (t != null) {
                    String messageFromServer = t.getMessage();
                    showFailMessage(messageFromServer);
                } else {
                    showFailMessage("");
                }
            }
        };

        mGeneralClass.getAllCommuneByDisctictID(districtID, callback);
    }

    /**
     * Builds the search query from the current spinner selections and asks the server for
     * addresses. Each getCurrent*Code returns an empty string when that spinner has no usable
     * selection, and that level is then left out of the query.
     */
    private void getAddressInfo()
    {
        int departmentID = 0;

        String provinceCode = "";
        if (getCurrentProvinceCode().length() > 0) {
            provinceCode += getCurrentProvinceCode();
        }

        String districtCode = "";
        if (getCurrentDistrictCode().length() > 0) {
            districtCode += getCurrentDistrictCode();
        }

        String communeCode = "";
        if (getCurrentCommuneCode().length() > 0) {
            communeCode += getCurrentCommuneCode();
        }

        // A service must be chosen; getCurrentServiceID returns 0 when the service spinner has no
        // usable item.
        if (getCurrentServiceID() > 0) {
            departmentID = getCurrentServiceID();
            // Fixed into a final string so the callback and query below share one value taken at
            // click time.
            final String departmentIDStr = "" + departmentID;

            if (mGeneralClass == null) {
                return;
            }

            // Connectivity is checked only after a service is confirmed, so a missing service is
            // reported first even when offline.
            if (mGeneralClass.checkInternetConnection() == true) {
                showDialog();
            } else {
                showFailMessage(getString(R.string.please_check_internet_connection));
                return;
            }

            Callback<cGDID_BaseAddressInfo> callback = new Callback<cGDID_BaseAddressInfo>() {
                @Override
                public void onResponse(Call<cGDID_BaseAddressInfo> call, final Response<cGDID_BaseAddressInfo> response)
                {
                    if (response.isSuccessful()) {
                        cGDID_BaseAddressInfo baseAddress = response.body();
                        if (baseAddress != null && baseAddress.mMessage != null && baseAddress.mMessage.length() > 0) {
                            showFailMessage(baseAddress.mMessage);
                            hideDialog();
                        } else if (baseAddress.mContactAddressInfo == null) {
                            String message = getString(R.string.no_data_to_display);
                            showFailMessage(message);
                            hideDialog();
                        } else {

                            String listTitleLabel = "";

                            // The service id is read again at reply time, so the title follows the
                            // spinner as it is when the reply arrives. Ids 1, 2, 3 and 10 map to
                            // string resources; any other id leaves the title empty.
                            if (getCurrentServiceID() > 0) {
                                switch (getCurrentServiceID()) {
                                    case 1:
                                        listTitleLabel = getString(R.string.khmer_idc);
                                        break;
                                    case 2:
                                        listTitleLabel = getString(R.string.crvs_system);
                                        break;
                                    case 3:
                                        listTitleLabel = getString(R.string.rs_system);
                                        break;
                                    case 10:
                                        listTitleLabel = getString(R.string.passport_department);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // An empty address list gets the same no-data message as a missing
                            // one.
                            if (baseAddress != null && baseAddress.mContactAddressInfo != null && baseAddress.mContactAddressInfo.size() > 0) {
                                Intent intent = new Intent(cGDID_FindLocationActivity.this, cGDID_ListFindLocationActivity.class);
                                final ArrayList arrayLongLatInfo = baseAddress.mContactAddressInfo;
                                // The list screen receives the addresses under "list_contact_info"
                                // and its title under "service_location".
                                intent.putParcelableArrayListExtra("list_contact_info", arrayLongLatInfo);
                                intent.putExtra("service_location", listTitleLabel);
                                startActivity(intent);
                            } else {
                                final String alertMessage = getString(R.string.no_data_to_display);
                                showFailMessage(alertMessage);
                                hideDialog();
                            }
                        }
                    } else {
                        if (response != null) {
                            showFailMessage("Error code " + response.code());
                        } else {
                            showFailMessage("");
                        }
                    }
                    // Also runs after the list screen is started, so the dialog does not stay up
                    // when the user comes back.
                    hideDialog();
                }

                @Override
                public void onFailure(Call<cGDID_BaseAddressInfo> call, Throwable t)
                {
                    hideDialog();
                    if (t != null) {
                        String messageFromServer = t.getMessage();
                        showFailMessage(messageFromServer);
                    } else {
                        showFailMessage("");
                    }
                }
            };
            // The most specific selected location wins as placeId
            Map<String, String> spinnerQuery = new HashMap<>();
            // E.g. province "12", district "1204" and no commune send deptId plus placeId "1204",
            // because each later put on the same key replaces the earlier value.
            spinnerQuery.put("deptId", String.valueOf(departmentIDStr));
            if (provinceCode.length() > 0) {
                spinnerQuery.put("placeId", String.valueOf(provinceCode));
            }

            if (districtCode.length() > 0) {
                spinnerQuery.put("placeId", String.valueOf(districtCode));
            }

            if (communeCode.length() > 0) {
                spinnerQuery.put("placeId", String.valueOf(communeCode));
            }

            mGeneralClass.getAddressInfo(spinnerQuery, callback);
        } else {
            String message = getString(R.string.please_choose_service_type);
            showFailMessage(message);
        }
    }

    private void setResultOfLocation(ArrayList longLatInfo)
    {
        if (longLatInfo == null) {
            return;
        }
        if (longLatInfo.size() <= 0) {
            return;
        }

        if (longLatInfo.get(0) instanceof cGDID_AddressInfo) {
            cGDID_AddressInfo addressInfo = (cGDID_AddressInfo) longLatInfo.get(0);
            mAddressInfo = addressInfo;
            if (0.0f != mAddressInfo.mLatitude && 0.0f != mAddressInfo.mLongitude) {
                mBtnShowMap.setVisibility(View.VISIBLE);
            } else {
                mBtnShowMap.setVisibility(View.GONE);
            }
        }
        mArrayListContact = longLatInfo;
    }

    /**
     * Fills the service spinner from the "list_service_info" extra, putting a prompt item first
     * whose only set field is its Khmer nickname. Without that extra, mArrayServiceInfo stays the
     * empty list from its initializer and the spinner gets no adapter.
     */
    private void setAllServiceInRadioGroup()
    {
        if (getIntent().hasExtra("list_service_info") && getIntent().getParcelableArrayListExtra("list_service_info") instanceof ArrayList) {
            mArrayServiceInfo = getIntent().getParcelableArrayListExtra("list_service_info");
            if (mArrayServiceInfo == null) {
                return;
            } else {
                // Builds a new list rather than inserting into the extra, so the prompt sits at
                // index 0 and spinner positions match list indexes.
                ArrayList tempArray = new ArrayList();

                cGDID_ServiceDepartmentInfo serviceDepartmentInfo = new cGDID_ServiceDepartmentInfo();
                serviceDepartmentInfo.mDeptNickNameKh = getString(R.string.select_service_label);
                tempArray.add(serviceDepartmentInfo);
                for (int i = 0; i < mArrayServiceInfo.size(); i++) {
                    tempArray.add(mArrayServiceInfo.get(i));
                }
                mArrayServiceInfo = tempArray;

                // The list always has the prompt here, so an adapter is set even when the extra
                // list was empty.
                if (mArrayServiceInfo.size() > 0) {
                    mServiceAdapter = new cGDID_DropDownAdapter(this, mArrayServiceInfo);
                    if (mServiceAdapter != null) {
                        mServiceSpinner.setAdapter(mServiceAdapter);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds mArrayProvinceInfo as the prompt item followed by the current entries and gives the
     * spinner a new adapter. Every call adds one prompt, so it expects a list without one, as both
     * callers provide. E.g. three provinces become a list of four, and spinner position 1 is the
     * first province.
     */
    public void setProvinceSpinner()
    {
        if (mArrayProvinceInfo == null) {
            return;
        } else {
            ArrayList tempArray = new ArrayList();
            cGDID_LocationInfo objectLocationInfo = new cGDID_LocationInfo();
            objectLocationInfo.mLocationNameKH = getString(R.string.select_province_label);
            tempArray.add(objectLocationInfo);
            for (int i = 0; i < mArrayProvinceInfo.size(); i++) {
                tempArray.add(mArrayProvinceInfo.get(i));
            }
            mArrayProvinceInfo = tempArray;

            if (mArrayProvinceInfo.size() > 0) {
                mProvinceAdapter = new cGDID_DropDownAdapter(this, mArrayProvinceInfo);
                if (mProvinceAdapter != null) {
                    mProvinceSpinner.setAdapter(mProvinceAdapter);
                }
            }
        }
    }

    /**
     * Same rebuild as setProvinceSpinner for the district list, with the district prompt at index
     * 0.
     */
    public void setDistrictSpinner()
    {
        if (mArrayDistrictInfo == null) {
            return;
        } else {
            ArrayList tempArray = new ArrayList();
            cGDID_LocationInfo objectLocationInfo = new cGDID_LocationInfo();
            objectLocationInfo.mLocationNameKH = getString(R.string.select_destrict_label);
            tempArray.add(objectLocationInfo);
            for (int i = 0; i < mArrayDistrictInfo.size(); i++) {
                tempArray.add(mArrayDistrictInfo.get(i));
            }
            mArrayDistrictInfo = tempArray;

            if (mArrayDistrictInfo.size() > 0) {
                mDistrictAdapter = new cGDID_DropDownAdapter(this, mArrayDistrictInfo);
                if (mDistrictAdapter != null) {
                    mDistrictSpinner.setAdapter(mDistrictAdapter);
                }
            }
        }
    }

    /**
     * Same rebuild for the commune list; getCurrentCommuneCode then reads the selection from this
     * list by spinner position.
     */
    public void setCommuneSpinner()
    {
        if (mArrayCommuneInfo == null) {
            return;
        } else {
            ArrayList tempArray = new ArrayList();

            cGDID_LocationInfo objectLocationInfo = new cGDID_LocationInfo();
            objectLocationInfo.mLocationNameKH = getString(R.string.select_commune_label);
            tempArray.add(objectLocationInfo);
            for (int i = 0; i < mArrayCommuneInfo.size(); i++) {
                tempArray.add(mArrayCommuneInfo.get(i));
            }
            mArrayCommuneInfo = tempArray;

            if (mArrayCommuneInfo.size() > 0) {
                mCommuneAdapter = new cGDID_DropDownAdapter(this, mArrayCommuneInfo);
                if (mCommuneAdapter != null) {
                    mCommuneSpinner.setAdapter(mCommuneAdapter);
                }
            }
        }
    }

    /**
     * Dispatches selections by spinner id. A province pick loads that province's districts using
     * mProvinceCode, and a district pick loads that district's communes using mDistrictCode.
     * position indexes the list fields directly because the adapters wrap those same lists.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        int viewId = parent.getId();
        switch (viewId) {
            case R.id.id_spinnerProvince:
                if (mCheckProinvce == false) {
                    if (mArrayProvinceInfo != null && mArrayProvinceInfo.size() > 0 && mArrayProvinceInfo.get(position) instanceof cGDID_LocationInfo) {
                        cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayProvinceInfo.get(position);
                        String provinceCode = "" + locationInfo.mProvinceCode;
                        getDistrictInfo(provinceCode);
                    }
                } else {
                    // Only the first callback is swallowed; the flag is never set again after
                    // onCreate.
                    mCheckProinvce = false;
                }
                break;
            case R.id.id_spinnerDistrict:
                if (mCheckDistrict == false) {
                    if (mArrayDistrictInfo != null && mArrayDistrictInfo.size() > 0 && mArrayDistrictInfo.get(position) instanceof cGDID_LocationInfo) {
                        cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayDistrictInfo.get(position);
                        String districtCode = "" + locationInfo.mDistrictCode;
                        getCommuneInfo(districtCode);
                    }
                } else {
                    mCheckDistrict = false;
                }
                break;
            // A commune pick starts no request and only clears its flag; the search reads the
            // commune later through getCurrentCommuneCode.
            case R.id.id_spinnerCommune:
                if (mCheckCommune == false) {
                    if (mArrayCommuneInfo != null && mArrayCommuneInfo.size() > 0 && mArrayCommuneInfo.get(position) instanceof cGDID_LocationInfo) {
                        cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayCommuneInfo.get(position);
                    }
                } else {
                    mCheckCommune = false;
                }
                if (mArrayCommuneInfo != null && mArrayCommuneInfo.size() > 0 && mArrayCommuneInfo.get(position) instanceof cGDID_LocationInfo) {
                    cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayCommuneInfo.get(position);
                }
                break;
            default:
                // Do nothing here
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * Returns mDeptID of the selected service item. It returns 0 when the spinner or list is
     * missing, when nothing is selected (getSelectedItemPosition gives -1), when the position is
     * past the list end, or when the item is not a service info.
     */
    private int getCurrentServiceID()
    {
        int currentRadioID = 0;
        if (mServiceSpinner != null && mArrayServiceInfo != null) {
            currentRadioID = mServiceSpinner.getSelectedItemPosition();
            if (currentRadioID >= 0 && currentRadioID < mArrayServiceInfo.size() && mArrayServiceInfo.get(currentRadioID) instanceof cGDID_ServiceDepartmentInfo) {
                cGDID_ServiceDepartmentInfo departmentInfo = (cGDID_ServiceDepartmentInfo) mArrayServiceInfo.get(currentRadioID);
                int deptID = departmentInfo.mDeptID;
                return deptID;
            }
        }
        return 0;
    }

    /**
     * Returns the selected province's mLocationID, the value the search sends as placeId, not the
     * mProvinceCode used for the district request. It returns an empty string when there is no
     * in-range selection.
     */
    private String getCurrentProvinceCode()
    {
        int currentProvinceID = 0;
        String provinceCode = "";
        if (mProvinceSpinner != null && mArrayProvinceInfo != null) {
            currentProvinceID = mProvinceSpinner.getSelectedItemPosition();
            if (currentProvinceID >= 0 && currentProvinceID < mArrayProvinceInfo.size() && mArrayProvinceInfo.get(currentProvinceID) instanceof cGDID_LocationInfo) {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayProvinceInfo.get(currentProvinceID);
                provinceCode = locationInfo.mLocationID;
            }
        }
        return provinceCode;
    }

    /**
     * Same lookup for the district spinner; the result is a district's mLocationID or an empty
     * string.
     */
    private String getCurrentDistrictCode()
    {
        int currentDistrictID = 0;
        String districtCode = "";
        if (mDistrictSpinner != null && mArrayDistrictInfo != null) {
            currentDistrictID = mDistrictSpinner.getSelectedItemPosition();
            if (currentDistrictID >= 0 && currentDistrictID < mArrayDistrictInfo.size() && mArrayDistrictInfo.get(currentDistrictID) instanceof cGDID_LocationInfo) {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayDistrictInfo.get(currentDistrictID);
                districtCode = locationInfo.mLocationID;
            }
        }
        return districtCode;
    }

    /**
     * Same lookup for the commune spinner. A non-empty result overrides province and district as
     * placeId in getAddressInfo.
     */
    private String getCurrentCommuneCode()
    {
        int currentCommuneID = 0;
        String communeCode = "";
        if (mCommuneSpinner != null && mArrayCommuneInfo != null) {
            currentCommuneID = mCommuneSpinner.getSelectedItemPosition();
            if (currentCommuneID >= 0 && currentCommuneID < mArrayCommuneInfo.size() && mArrayCommuneInfo.get(currentCommuneID) instanceof cGDID_LocationInfo) {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayCommuneInfo.get(currentCommuneID);
                communeCode = locationInfo.mLocationID;
            }
        }
        return communeCode;
    }

    public String getPlaceID()
    {
        String placeID = "";
        if (mCommuneSpinner != null || mArrayCommuneInfo != null) {
            int currentCommuneID = mCommuneSpinner.getSelectedItemPosition();
            if (mArrayCommuneInfo.get(currentCommuneID) instanceof cGDID_LocationInfo) {
                cGDID_LocationInfo locationInfo = (cGDID_LocationInfo) mArrayCommuneInfo.get(currentCommuneID);
                placeID = locationInfo.mLocationID;
            }
        }
        return placeID;
    }

    /**
     * Builds the shared progress dialog without showing it; a null or empty message falls back to
     * the please_wait string.
     */
    public void createDialog(String message)
    {
        if (message == null || message.isEmpty()) {
            message = getString(R.string.please_wait);
        }
        mDialog = new cGDID_ProgressDialog(this, message, false);
    }

    /**
     * The isShowing guard makes extra hides no-ops, which the callbacks depend on because several
     * of their paths hide the dialog twice.
     */
    public void hideDialog()
    {
        if (mDialog.isShowing()) {
            mDialog.hideProgress();
        }
    }

    /**
     * The isShowing guard keeps a chained request from opening a second dialog on top of one
     * already showing.
     */
    public void showDialog()
    {
        if (!mDialog.isShowing()) {
            mDialog.showProgress();
        }
    }
}
