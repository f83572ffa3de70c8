<#import "/common/macros.ftlh" as m>
<@m.page title="运输人员">
<p><a href="/freightOperator/addFreightOperator">添加</a></p>
<@m.list dataUrl="/freightOperator/listFreightOperatorData" filters=[["driveLicence","驾驶证号"],["name","姓名"],["certificateNo","从业资格证号"]]
    columns=[["driveLicence","驾驶证号"],["name","姓名"],["certificateNo","从业资格证号"],["issuingUnit","发证机关"],["mobile","电话"]] links=[["编辑","/freightOperator/editFreightOperator?id="]] deleteUrl="/freightOperator/delete">
<@m.select name="certificateType" label="从业资格类别" options=certificateTypes/>
</@m.list>
</@m.page>
