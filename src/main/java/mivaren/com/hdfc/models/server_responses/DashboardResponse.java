/*
 * Holds the dashboard payload that Gson fills through SerializedName keys: two top-level counts
 * and three pie-chart snapshots under the keys PieChartToday, PieChartWeekly and PieChartMonthly,
 * plus whatever fields ResponseDto declares. Every snapshot has the same five case-type groups:
 * Breakfix, DeInstallation, Installation, PMC and Reactivation. Every group pairs a case type id
 * string with a list of ChartList slices, and each slice holds a colour code, a label and a float
 * value. Callers read from the top down: get a snapshot, pick a group, then walk its slices. The
 * snapshot classes are separate copies of one shape, and so are the group classes, so a new JSON
 * field has to be added to every copy.
 */
package mivaren.com.hdfc.models.server_responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson also reads the fields declared by the superclass ResponseDto, so one JSON object fills both
 * this class and the inherited fields.
 */
public class DashboardResponse extends ResponseDto {

    /**
     * This is a primitive int, so when the CaseCount key is missing or null the getter returns 0,
     * and that cannot be told apart from a real count of zero.
     */
    @SerializedName("CaseCount")
    @Expose
    private int caseCount;
    /**
     * A missing or null MoveOrderCount key also reads back as 0.
     */
    @SerializedName("MoveOrderCount")
    @Expose
    private int moveOrderCount;
    /**
     * The three snapshot fields are object references and stay null when their key is missing, so
     * check each one for null before reading a group from it.
     */
    @SerializedName("PieChartMonthly")
    @Expose
    private PieChartMonthly pieChartMonthly;
    @SerializedName("PieChartToday")
    @Expose
    private PieChartToday pieChartToday;
    @SerializedName("PieChartWeekly")
    @Expose
    private PieChartWeekly pieChartWeekly;

    public int getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public int getMoveOrderCount() {
        return moveOrderCount;
    }

    public void setMoveOrderCount(int moveOrderCount) {
        this.moveOrderCount = moveOrderCount;
    }

    public PieChartMonthly getPieChartMonthly() {
        return pieChartMonthly;
    }

    public void setPieChartMonthly(PieChartMonthly pieChartMonthly) {
        this.pieChartMonthly = pieChartMonthly;
    }

    public PieChartToday getPieChartToday() {
        return pieChartToday;
    }

    public void setPieChartToday(PieChartToday pieChartToday) {
        this.pieChartToday = pieChartToday;
    }

    public PieChartWeekly getPieChartWeekly() {
        return pieChartWeekly;
    }

    public void setPieChartWeekly(PieChartWeekly pieChartWeekly) {
        this.pieChartWeekly = pieChartWeekly;
    }

    /**
     * One pie slice. A group's chartList holds one ChartList per element of the JSON array, in the
     * order the server sends them.
     */
    public class ChartList {

        /**
         * The colour code is kept as the raw string from the server and is not parsed or validated
         * here.
         */
        @SerializedName("ColorCode")
        @Expose
        private String colorCode;
        @SerializedName("Name")
        @Expose
        private String name;
        /**
         * This value is a float, so large or very precise numbers lose precision: 16777217 in the
         * JSON reads back as 16777216, because a float has only 24 bits of mantissa.
         */
        @SerializedName("Value")
        @Expose
        private float value;

        public String getColorCode() {
            return colorCode;
        }

        public void setColorCode(String colorCode) {
            this.colorCode = colorCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

    }


    /**
     * A case-type group: an id string plus its slices. DeInstallation, Installation, PMC and
     * Reactivation declare the same two fields under the same keys, but they are distinct types,
     * so code that accepts one group type cannot take another.
     */
    public class Breakfix {

        @SerializedName("CaseTypeId")
        @Expose
        private String caseTypeId;
        /**
         * This starts null, and it is null again when the JSON omits ChartList or sends null for
         * it, so the caller gets null and not an empty list and must check before iterating.
         */
        @SerializedName("ChartList")
        @Expose
        private List<ChartList> chartList = null;

        public String getCaseTypeId() {
            return caseTypeId;
        }

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that edits it changes this
         * group's slices.
         */
        public List<ChartList> getChartList() {
            return chartList;
        }

        /**
         * Stores the reference it is given, so later changes to the passed list show up here.
         */
        public void setChartList(List<ChartList> chartList) {
            this.chartList = chartList;
        }

    }

    /**
     * Same shape as Breakfix. A snapshot fills it from its DeInstallation key.
     */
    public class DeInstallation {

        @SerializedName("CaseTypeId")
        @Expose
        private String caseTypeId;
        @SerializedName("ChartList")
        @Expose
        private List<ChartList> chartList = null;

        public String getCaseTypeId() {
            return caseTypeId;
        }

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        public List<ChartList> getChartList() {
            return chartList;
        }

        public void setChartList(List<ChartList> chartList) {
            this.chartList = chartList;
        }

    }


    /**
     * Same shape as Breakfix. A snapshot fills it from its Installation key.
     */
    public class Installation {

        @SerializedName("CaseTypeId")
        @Expose
        private String caseTypeId;
        @SerializedName("ChartList")
        @Expose
        private List<ChartList> chartList = null;

        public String getCaseTypeId() {
            return caseTypeId;
        }

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        public List<ChartList> getChartList() {
            return chartList;
        }

        public void setChartList(List<ChartList> chartList) {
            this.chartList = chartList;
        }

    }


    /**
     * Same shape as Breakfix. A snapshot fills it from its PMC key.
     */
    public class PMC {

        @SerializedName("CaseTypeId")
        @Expose
        private String caseTypeId;
        @SerializedName("ChartList")
        @Expose
        private List<ChartList> chartList = null;

        public String getCaseTypeId() {
            return caseTypeId;
        }

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        public List<ChartList> getChartList() {
            return chartList;
        }

        public void setChartList(List<ChartList> chartList) {
            this.chartList = chartList;
        }

    }


    /**
     * One snapshot that holds the five case-type groups. PieChartToday and PieChartWeekly are
     * field-for-field copies that differ only in which top-level key fills them.
     */
    public class PieChartMonthly {

        @SerializedName("Breakfix")
        @Expose
        private Breakfix breakfix;
        @SerializedName("DeInstallation")
        @Expose
        private DeInstallation deInstallation;
        @SerializedName("Installation")
        @Expose
        private Installation installation;
        /**
         * The field name pMC is not what links it to the JSON; the SerializedName PMC is. Renaming
         * the field leaves parsing unchanged, but changing the annotation stops this group from
         * being filled.
         */
        @SerializedName("PMC")
        @Expose
        private PMC pMC;
        @SerializedName("Reactivation")
        @Expose
        private Reactivation reactivation;

        public Breakfix getBreakfix() {
            return breakfix;
        }

        public void setBreakfix(Breakfix breakfix) {
            this.breakfix = breakfix;
        }

        public DeInstallation getDeInstallation() {
            return deInstallation;
        }

        public void setDeInstallation(DeInstallation deInstallation) {
            this.deInstallation = deInstallation;
        }

        public Installation getInstallation() {
            return installation;
        }

        public void setInstallation(Installation installation) {
            this.installation = installation;
        }

        public PMC getPMC() {
            return pMC;
        }

        public void setPMC(PMC pMC) {
            this.pMC = pMC;
        }

        public Reactivation getReactivation() {
            return reactivation;
        }

        public void setReactivation(Reactivation reactivation) {
            this.reactivation = reactivation;
        }

    }


    /**
     * A copy of PieChartMonthly's structure, filled from the top-level PieChartToday key.
     */
    public class PieChartToday {

        @SerializedName("Breakfix")
        @Expose
        private Breakfix breakfix;
        @SerializedName("DeInstallation")
        @Expose
        private DeInstallation deInstallation;
        @SerializedName("Installation")
        @Expose
        private Installation installation;
        @SerializedName("PMC")
        @Expose
        private PMC pMC;
        @SerializedName("Reactivation")
        @Expose
        private Reactivation reactivation;

        public Breakfix getBreakfix() {
            return breakfix;
        }

        public void setBreakfix(Breakfix breakfix) {
            this.breakfix = breakfix;
        }

        public DeInstallation getDeInstallation() {
            return deInstallation;
        }

        public void setDeInstallation(DeInstallation deInstallation) {
            this.deInstallation = deInstallation;
        }

        public Installation getInstallation() {
            return installation;
        }

        public void setInstallation(Installation installation) {
            this.installation = installation;
        }

        public PMC getPMC() {
            return pMC;
        }

        public void setPMC(PMC pMC) {
            this.pMC = pMC;
        }

        public Reactivation getReactivation() {
            return reactivation;
        }

        public void setReactivation(Reactivation reactivation) {
            this.reactivation = reactivation;
        }

    }


    /**
     * A copy of PieChartMonthly's structure, filled from the top-level PieChartWeekly key.
     */
    public class PieChartWeekly {

        @SerializedName("Breakfix")
        @Expose
        private Breakfix breakfix;
        @SerializedName("DeInstallation")
        @Expose
        private DeInstallation deInstallation;
        @SerializedName("Installation")
        @Expose
        private Installation installation;
        @SerializedName("PMC")
        @Expose
        private PMC pMC;
        @SerializedName("Reactivation")
        @Expose
        private Reactivation reactivation;

        public Breakfix getBreakfix() {
            return breakfix;
        }

        public void setBreakfix(Breakfix breakfix) {
            this.breakfix = breakfix;
        }

        public DeInstallation getDeInstallation() {
            return deInstallation;
        }

        public void setDeInstallation(DeInstallation deInstallation) {
            this.deInstallation = deInstallation;
        }

        public Installation getInstallation() {
            return installation;
        }

        public void setInstallation(Installation installation) {
            this.installation = installation;
        }

        public PMC getPMC() {
            return pMC;
        }

        public void setPMC(PMC pMC) {
            this.pMC = pMC;
        }

        public Reactivation getReactivation() {
            return reactivation;
        }

        public void setReactivation(Reactivation reactivation) {
            this.reactivation = reactivation;
        }

    }


    /**
     * Same shape as Breakfix. A snapshot fills it from its Reactivation key.
     */
    public class Reactivation {

        @SerializedName("CaseTypeId")
        @Expose
        private String caseTypeId;
        @SerializedName("ChartList")
        @Expose
        private List<ChartList> chartList = null;

        public String getCaseTypeId() {
            return caseTypeId;
        }

        public void setCaseTypeId(String caseTypeId) {
            this.caseTypeId = caseTypeId;
        }

        public List<ChartList> getChartList() {
            return chartList;
        }

        public void setChartList(List<ChartList> chartList) {
            this.chartList = chartList;
        }

    }


}
