<#-- the case fields of the add and edit forms; askUser/askRecordUser (enforcer ids) and the pictures come as extra inputs -->
<#assign caseFields = [["caseNo","案件号"],["submitOfYear","立案年份"],["penaltyAmount","处罚金额(元)"],["acceptDate","受案时间"],["acceptCutoffDate","受案截止日期"],
  ["illegalNoticeDate","违法通知书时间"],["illegalDecisionDate","违法决定书时间"],["caseClosedDate","结案日期"],["trailerNumber","挂车号"],["vehicleType","车辆类型"],["vehicleBrand","车辆品牌"],
  ["owner","车辆所有人/司机"],["idCardNo","身份证号"],["ownerGender","性别"],["ownerAge","年龄"],["ownerMobile","联系方式"],["ownerAddress","住址"],["caseContact","与案件关系"],
  ["company","单位名称"],["companyMobile","单位电话"],["companyOwner","法定代表人"],["companyAddress","单位地址"],["companyCode","统一社会信用代码"],
  ["askTime","询问时间(开始~结束)"],["askAddress","询问地点"],["descriptionTime","陈述申辩时间(开始~结束)"],["discussionTime","讨论时间(开始~结束)"],
  ["goodsSource","货物源头"],["goodsName","货物名称"],["startAddress","出发地"],["endAddress","目的地"],["driverNo","驾驶证号"],["qualificationNo","从业资格证号"],["transportNo","道路运输证号"],
  ["driverPic","驾驶证图片"],["qualificationPic","从业资格证图片"],["transportPic","道路运输证图片"],["licenseNo","行驶证图片"],
  ["seizureDate","扣押时间"],["seizureAddress","扣押地点"],["seizureCutoffDate","扣押截止时间"],["seizureZipCode","扣押邮编"]]>
<#macro enforcers name label chosen="">
<p>${label}: <#list enforcerList as e><label><input type="checkbox" name="${name}" value="${e.id}"<#if chosen?split(",")?seq_contains(e.id?c)> checked</#if>>${e.name} ${e.certificateNo}</label> </#list></p>
</#macro>
<#macro upload>
<p>上传文书/证件图片 <input type="file" onchange="const f = new FormData(); f.append('file', this.files[0]);
  fetch('/case/uploadFile', {method: 'POST', body: f}).then(r => r.json()).then(d => this.nextElementSibling.textContent = d.code === 0 ? d.data : d.msg)"> <span></span> (把路径填入上面的图片栏)</p>
</#macro>
