<#-- the filters the case lists share (included inside their list form) -->
<input type="hidden" name="caseStatus" value="${caseStatus}">
<@m.select name="stationList" label="站点" options=stationList value="id" text="name"/>
<label>开始 <input name="startTimeString" value="${startTimeString}"></label>
<label>结束 <input name="endTimeString" value="${endTimeString}"></label>
<label>超限率(%)≥ <input name="overWeightRateBottom" size="4"></label> <label>≤ <input name="overWeightRateTop" size="4"></label>
<label>总重(吨) <input name="weightBottom" size="4"></label> <label>至 <input name="weightTop" size="4"></label>
